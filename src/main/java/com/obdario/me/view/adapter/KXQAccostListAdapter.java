/*
 * Binds each blind-date request row in a BaseQuickAdapter list: avatar, time and nickname, a row
 * of icon-plus-text labels, a status label, one verification badge, VIP styling and a bottom
 * divider. The adapter does not handle taps on the reject or agree buttons itself; it only
 * registers them so the hosting screen's item-child click listener receives them. Row views are
 * recycled, so each property that can change is set in both branches of its condition, and no row
 * keeps state from the item bound before it.
 */
package com.obdario.me.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.chat.entity.KXQBlindDateRequestEntity;
import com.obdario.common.util.AppTool;
import com.obdario.user.model.RemarkWithIconEntity;

import java.util.List;

public class KXQAccostListAdapter extends BaseQuickAdapter<KXQBlindDateRequestEntity, BaseViewHolder> {

    /**
     * The list passed here becomes mData, and convert uses its size to find the last row.
     */
    public KXQAccostListAdapter(int layoutResId, List<KXQBlindDateRequestEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KXQBlindDateRequestEntity item) {
        ImageView avatar_iv = helper.getView(R.id.avatar_iv);
        RensaVioImageLoader.getInstance().displayImage(mContext, item.getAvatar(), avatar_iv);
        helper.setText(R.id.start_time_tv, item.getDateline()); //邀约时间
        helper.setText(com.talraro.jy.R.id.tv_nickname, item.getNickname()); //昵称
        // Registering these child ids sends taps on the reject and agree buttons to the adapter's
        // item-child click listener instead of handling them in this class.
        helper.addOnClickListener(R.id.reject_tv);
        helper.addOnClickListener(R.id.agree_tv);
        LinearLayout info_layout = helper.getView(R.id.info_layout);
        // A recycled row still holds the labels of its previous item, so the container is emptied
        // first; without this, labels would pile up on each rebind.
        info_layout.removeAllViews();

        if (CheckNullUtils.isNotEmpty(item.getRemark_with_icon())) {
            for (int i = 0; i < item.getRemark_with_icon().size(); i++) {
                RemarkWithIconEntity remarkWithIconEntity = item.getRemark_with_icon().get(i);
                View view = View.inflate(mContext, R.layout.kxq_item_info_layout, null);
                TextView info_tv = view.findViewById(R.id.info_tv);
                ImageView info_iv = view.findViewById(R.id.info_iv);
                info_tv.setText(remarkWithIconEntity.getText());
                RensaVioImageLoader.getInstance().displayImage(mContext,remarkWithIconEntity.getIcon(),info_iv);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only labels after the first get a 6dp left gap, so three labels get margins of
                // 0, 6 and 6dp and the row starts flush.
                if (i > 0) {
                    layoutParams.leftMargin = AppTool.dip2px(mContext, 6);
                }
                info_layout.addView(view,layoutParams);
            }
        }

        // Here setGone(id, true) makes the label visible. A null or empty status hides it here,
        // and an unknown status code hides it in the default branch below.
        helper.setGone(R.id.status_tv, !TextUtils.isEmpty(item.getStatus()));
        if (!TextUtils.isEmpty(item.getStatus())) {
            //0:未处理；1:同意；2:拒绝；3:过期
            switch (item.getStatus()) {
                case "0":
                    helper.setText(R.id.status_tv, "待同意");
                    break;
                case "1":
                    helper.setText(R.id.status_tv, "已接受");
                    break;
                case "2":
                    helper.setText(R.id.status_tv, "已拒绝");
                    break;
                case "3":
                    helper.setText(R.id.status_tv, "已过期");
                    break;
                default:
                    helper.setGone(R.id.status_tv, false);
                    break;
            }
        }

        ImageView iv_real_name = helper.getView(R.id.iv_real_name);
        // Avatar verification wins over real-name verification: when both are "1", only
        // icon_real_name shows.
        if ("1".equals(item.getAvatar_verify())) {
            iv_real_name.setVisibility(View.VISIBLE);
            iv_real_name.setImageResource(R.drawable.icon_real_name);
        } else if ("1".equals(item.getReal_verify())) {
            iv_real_name.setVisibility(View.VISIBLE);
            iv_real_name.setImageResource(R.drawable.icon_real_verify);
        } else {
            iv_real_name.setVisibility(View.GONE);
        }

        ImageView iv_vip = helper.getView(com.talraro.jy.R.id.iv_vip);
        // The nickname color is set in both branches so that a recycled row does not keep the VIP
        // color.
        if ("1".equals(item.getVip())) {
            iv_vip.setVisibility(View.VISIBLE);
            helper.setTextColor(com.talraro.jy.R.id.tv_nickname, ContextCompat.getColor(mContext, R.color.common_vip_text));
        } else {
            iv_vip.setVisibility(View.GONE);
            helper.setTextColor(com.talraro.jy.R.id.tv_nickname, ContextCompat.getColor(mContext, R.color.common_c_1a1a1a));
        }

        // The divider is hidden only on the last row; with 3 items, position 2 hides it and
        // positions 0 and 1 show it.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.setGone(R.id.line, false);
        } else {
            helper.setGone(R.id.line, true);
        }
    }
}
