/*
 * Binds a ranking list in which each row shows an avatar, a rank marker and a reward description,
 * with a divider under every row except the last. The rank marker is an image from the bean or,
 * when the bean has none, the row's one-based position as text.
 */
package com.obdario.promote.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.promote.bean.KXQInviteRakingBean;

import java.util.List;

public class KXQInviteRakingAdapter extends BaseQuickAdapter<KXQInviteRakingBean,BaseViewHolder> {

    public KXQInviteRakingAdapter(int layoutResId, List<KXQInviteRakingBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KXQInviteRakingBean item) {

        ImageView avatar_iv = helper.getView(R.id.avatar_iv);
        RensaVioImageLoader.getInstance().displayImage(mContext, item.getAvatar(), avatar_iv);
        // With no image URL, the text rank is shown and the image hidden. For example, adapter
        // position 0 displays "1" and position 4 displays "5".
        if (TextUtils.isEmpty(item.getImg_url())) {
            helper.setGone(R.id.ranking_iv, false);
            helper.setGone(R.id.ranking_tv, true);
            helper.setText(R.id.ranking_tv, String.valueOf(helper.getAdapterPosition() + 1));
        } else {
            ImageView ranking_iv = helper.getView(R.id.ranking_iv);
            RensaVioImageLoader.getInstance().displayImage(mContext, item.getImg_url(), ranking_iv);
            helper.setGone(R.id.ranking_iv, true);
            helper.setGone(R.id.ranking_tv, false);
        }

        helper.setText(R.id.reward_tv, item.getDesc());

        // Only the row at the last index of mData hides its divider. In a list of three, position
        // 2 hides the line and positions 0 and 1 show it.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            helper.setGone(R.id.line, false);
        } else {
            helper.setGone(R.id.line, true);
        }
    }
}
