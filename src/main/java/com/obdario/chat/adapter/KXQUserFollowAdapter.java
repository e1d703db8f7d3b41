/*
 * Binds one row of a user list that acts as either a following list or a fans list, as chosen by
 * setAdapterName. Each row shows the avatar, the remark or else the nickname, a strip of icon
 * tags, a divider hidden on the last row, and verification and VIP marks. It also shows a follow
 * button whose look depends on the list mode and the follow state. The mode must be set before
 * rows are bound, since convert reads it for every row.
 */
package com.obdario.chat.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talraro.jy.R;
import com.obdario.common.util.AppTool;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.RemarkWithIconEntity;

import java.util.List;

public class KXQUserFollowAdapter extends BaseQuickAdapter<UserBaseInfo, BaseViewHolder> {

    // 区分是关注还是粉丝
    private String adapterName;

    /**
     * Expected values are "focus" or "fans"; with any other value, or null, convert leaves the
     * follow button as the layout or the previous bind left it.
     */
    public void setAdapterName(String adapterName) {
        this.adapterName = adapterName;
    }

    public KXQUserFollowAdapter(int layoutResId, @Nullable List<UserBaseInfo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, UserBaseInfo item) {
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        RensaVioImageLoader.getInstance().displayImage(mContext, item.getAvatar(),iv_avatar);
        // A non-empty remark takes priority over the nickname for the displayed name.
        if (!TextUtils.isEmpty(item.getRemark())){
            helper.setText(R.id.tv_nickname,item.getRemark());
        }else {
            helper.setText(R.id.tv_nickname, item.getNickname());
        }
        LinearLayout info_layout = helper.getView(com.obdario.R.id.info_layout);
        // Cleared before filling because holders are reused; each remark then adds one tag, with a
        // 6dp gap before every tag but the first.
        info_layout.removeAllViews();
        if(CheckNullUtils.isNotEmpty(item.getRemark_with_icon())){
            for (int i = 0; i < item.getRemark_with_icon().size(); i++) {
                RemarkWithIconEntity mRemarkWithIconEntity = item.getRemark_with_icon().get(i);
                View view = View.inflate(mContext, com.obdario.R.layout.kxq_item_info_layout, null);
                TextView info_tv = view.findViewById(com.obdario.R.id.info_tv);
                ImageView info_iv = view.findViewById(com.obdario.R.id.info_iv);
                info_tv.setText(mRemarkWithIconEntity.getText());
                RensaVioImageLoader.getInstance().displayImage(mContext, mRemarkWithIconEntity.getIcon(), info_iv);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i > 0){
                    params.leftMargin = AppTool.dip2px(mContext,6);
                }
                info_layout.addView(view, params);
            }
        }

        View line = helper.getView(com.obdario.R.id.line);
        // The divider is hidden only on the row whose adapter position equals the last index of
        // mData; with five items, position 4 hides it.
        if (helper.getAdapterPosition() == (mData.size() - 1)) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        TextView follow_btn = helper.getView(com.obdario.R.id.follow_btn);
        // In "focus" mode every row shows the same followed label and colors, whatever the item's
        // own follow state.
        if ("focus".equals(adapterName)) {
            follow_btn.setBackgroundResource(com.obdario.R.drawable.kxq_shape_follow_bt_bg);
            follow_btn.setText("已关注");
            follow_btn.setTextColor(Color.parseColor("#969BA7"));
        } else if ("fans".equals(adapterName)) {
            // In "fans" mode only isfollowed "3" shows the follow button. Otherwise the button is
            // hidden and the name is set again by the same remark-first rule, using an empty
            // string when the nickname is empty or null.
            if ("3".equals(item.getIsfollowed())) {
                follow_btn.setBackgroundResource(com.obdario.R.drawable.kxq_shape_not_follow_bt_bg);
                follow_btn.setText("+关注");
                follow_btn.setTextColor(Color.parseColor("#FF1556"));
                follow_btn.setVisibility(View.VISIBLE);
            } else {
                follow_btn.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getRemark())){
                    helper.setText(R.id.tv_nickname,item.getRemark());
                }else {
                    helper.setText(R.id.tv_nickname, TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname());
                }

            }
        }
        helper.addOnClickListener(com.obdario.R.id.follow_btn);


        // 真人照片认证
        ImageView iv_real_name = helper.getView(com.obdario.R.id.iv_real_name);
        // Both badges are reset before the checks so a reused row does not keep an earlier badge;
        // at most one is shown, and avatar_verify wins over real_verify when both are "1".
        iv_real_name.setVisibility(View.GONE);
        ImageView iv_true_name = helper.getView(com.obdario.R.id.iv_true_name);
        iv_true_name.setVisibility(View.GONE);

        if ("1".equals(item.getAvatar_verify())) {
            iv_real_name.setVisibility(View.VISIBLE);
        }else if("1".equals(item.getReal_verify())){
            iv_true_name.setVisibility(View.VISIBLE);
        }
        // vip用户
        ImageView iv_vip = helper.getView(R.id.iv_vip);
        // The nickname color is set in both branches so reused rows do not keep the VIP color.
        if ("1".equals(item.getVip())) {
            iv_vip.setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv_nickname, ContextCompat.getColor(mContext, com.obdario.R.color.common_vip_text));
        } else {
            iv_vip.setVisibility(View.GONE);
            helper.setTextColor(R.id.tv_nickname, ContextCompat.getColor(mContext, com.obdario.R.color.common_c_1a1a1a));
        }
    }


}
