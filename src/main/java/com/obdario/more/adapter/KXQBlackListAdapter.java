/*
 * Fills rows of a blocked-user list through BaseQuickAdapter. Each row shows an avatar, a nickname
 * and a horizontal strip of icon-plus-text chips built from the user's remark entries. The reject,
 * agree and remove buttons are registered as child clicks, so taps reach the owning screen's
 * item-child-click listener and are not handled here. A divider is drawn under every row except
 * the last.
 */
package com.obdario.more.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.RemarkWithIconEntity;

import java.util.List;

/**
 * 黑名单适配器
 * */
public class KXQBlackListAdapter extends BaseQuickAdapter<UserBaseInfo, BaseViewHolder> {

    public KXQBlackListAdapter(int layoutResId, List<UserBaseInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBaseInfo item) {
        ImageView avatar_iv = helper.getView(R.id.avatar_iv);
        RensaVioImageLoader.getInstance().displayImage(mContext, item.getAvatar(), avatar_iv);
        helper.setText(R.id.tv_nickname, item.getNickname());
        // These three views are only registered for child clicks. Which user was tapped comes from
        // the position that BaseQuickAdapter passes to the listener.
        helper.addOnClickListener(R.id.reject_tv);
        helper.addOnClickListener(R.id.agree_tv);

        LinearLayout info_layout = helper.getView(R.id.info_layout);
        // Recycled rows still hold chips from their previous user, so the strip is cleared before
        // it is rebuilt. Without this, chips would pile up on every bind.
        info_layout.removeAllViews();
        if(CheckNullUtils.isNotEmpty(item.getRemark_with_icon())){
            for(int i = 0; i< item.getRemark_with_icon().size(); i++){
                RemarkWithIconEntity entity = item.getRemark_with_icon().get(i);
                View info_view = View.inflate(mContext, R.layout.kxq_item_info_layout, null);
                TextView info_tv = info_view.findViewById(R.id.info_tv);
                ImageView info_iv = info_view.findViewById(R.id.info_iv);
                info_tv.setText(entity.getText());
                RensaVioImageLoader.getInstance().displayImage(mContext, entity.getIcon(), info_iv);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Chips after the first get a 6dp left margin, so the first chip sits flush with
                // the strip's edge. For three remarks the margins are 0, 6dp and 6dp.
                if(i > 0){
                    layoutParams.leftMargin = AppTool.dip2px(mContext, 6);
                }
                info_layout.addView(info_view, layoutParams);
            }
        }

        helper.addOnClickListener(R.id.remove_tv);

        // The divider is hidden on the last row and shown on all others. Both branches set it,
        // because a recycled row may carry the other state.
        if(helper.getLayoutPosition() == mData.size() - 1){
            helper.setGone(R.id.line, false);
        }else {
            helper.setGone(R.id.line, true);
        }
    }
}
