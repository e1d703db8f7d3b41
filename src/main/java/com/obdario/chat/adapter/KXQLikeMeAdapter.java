/*
 * Binds one row of the list of users who liked the current user: avatar, name, a horizontal strip
 * of icon-plus-text tags built from the item's remark list, and a status button. The button reads
 * as chat when the liking is mutual and as like otherwise, and its taps go to the adapter's child
 * click handler.
 */
package com.obdario.chat.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.chat.entity.LikeMeBean;
import com.obdario.common.util.AppTool;
import com.obdario.user.model.RemarkWithIconEntity;

import java.util.List;

public class KXQLikeMeAdapter extends BaseQuickAdapter<LikeMeBean, BaseViewHolder> {

    public KXQLikeMeAdapter(int layoutResId, @Nullable List<LikeMeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeMeBean item) {
        ImageView iv_header = helper.getView(R.id.iv_header);
        RensaVioImageLoader.getInstance().displayImage(mContext, item.getAvatar(),iv_header);

        helper.setText(R.id.tv_show_name, item.getNickname());
        LinearLayout ll_info = helper.getView(com.talraro.jy.R.id.ll_info);
        // The tag strip is cleared before filling because holders are reused; without this, tags
        // from earlier items would pile up in the row.
        ll_info.removeAllViews();
        if(CheckNullUtils.isNotEmpty(item.getRemark_with_icon())){
            for (int i = 0; i < item.getRemark_with_icon().size(); i++) {
                RemarkWithIconEntity mRemarkWithIconEntity = item.getRemark_with_icon().get(i);
                // Each remark inflates a fresh tag view, so a row with n remarks adds n views in
                // list order.
                View view = View.inflate(mContext, R.layout.kxq_item_info_layout, null);
                TextView info_tv = view.findViewById(R.id.info_tv);
                ImageView info_iv = view.findViewById(R.id.info_iv);
                info_tv.setText(mRemarkWithIconEntity.getText());
                RensaVioImageLoader.getInstance().displayImage(mContext, mRemarkWithIconEntity.getIcon(), info_iv);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only tags after the first get a 6dp left margin, giving gaps between tags but
                // none before the first.
                if (i > 0){
                    params.leftMargin = AppTool.dip2px(mContext,6);
                }
                ll_info.addView(view, params);
            }
        }
        //favorited_status 2：互相喜欢
        if(TextUtils.equals(item.getFavorited_status(),"2")){
            helper.setImageResource(R.id.statusIv,R.drawable.icon_like_me_chat);
            helper.setText(R.id.statusNameTv,"聊天");
        }else{
            helper.setImageResource(R.id.statusIv,R.drawable.icon_like_me_heart);
            helper.setText(R.id.statusNameTv,"喜欢");
        }
        helper.addOnClickListener(R.id.statusLayout);
    }
}
