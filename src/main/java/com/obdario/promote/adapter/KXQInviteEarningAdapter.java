/*
 * Binds a mixed invite-earnings list in a RecyclerView and picks one of three layouts from each
 * bean's item type: 1 for a date header, 2 for a reward record, 3 for an invited user. The
 * constructor registers each type with its layout, and convert fills that layout's views from the
 * bean. Reward and invited-user rows also go through setVisibilityLine, which decides whether
 * their divider is shown.
 */
package com.obdario.promote.adapter;

import android.widget.ImageView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.promote.bean.KXQInviteEarningBean;

import java.util.List;

public class KXQInviteEarningAdapter extends BaseMultiItemQuickAdapter<KXQInviteEarningBean, BaseViewHolder> {

    public KXQInviteEarningAdapter(List<KXQInviteEarningBean> data) {
        super(data);
        // 1: date header, 2: reward record, 3: invited user
        addItemType(1, R.layout.kxq_adapter_promote_date_type);
        addItemType(2, R.layout.kxq_adapter_invite_reward_list_type);
        addItemType(3, R.layout.kxq_adapter_invite_list_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, KXQInviteEarningBean item) {

        // A type other than 1, 2 or 3 has no layout registered here and is not filled.
        if (item.getItemType() == 1) {
            helper.setText(R.id.date_tv, item.getDay());
        } else if (item.getItemType() == 2) {
            helper.setText(R.id.reward_desc_tv, item.getDesc());
            helper.setText(R.id.reward_tv, item.getReward());
            helper.setText(R.id.reward_time_tv, item.getTime());
            helper.setText(R.id.reward_balance_tv, item.getCount());
            setVisibilityLine(helper);
        } else if (item.getItemType() == 3) {
            // The avatar is loaded asynchronously through the shared image loader, so the view may
            // briefly show its previous image.
            ImageView invite_av_tv = helper.getView(R.id.invite_av_tv);
            RensaVioImageLoader.getInstance().displayImage(mContext, item.getAvatar(), invite_av_tv);
            helper.setText(R.id.invite_name_tv, item.getNickname());
            helper.setText(R.id.invite_time_tv, item.getTime());
            setVisibilityLine(helper);
        }

    }

    /**
     * Reads the bean at the holder's own adapter position. With this library's setGone, true shows
     * the line and false hides it. The divider is shown when that position indexes a non-header
     * entry of mData, and hidden when the position lies past the end of mData.
     */
    private void setVisibilityLine(BaseViewHolder holder) {
        if (mData.size() > holder.getAdapterPosition() && mData.get(holder.getAdapterPosition()).getItemType() != 1) {
            holder.setGone(R.id.line, true);
        } else {
            holder.setGone(R.id.line, false);
        }
    }
}
