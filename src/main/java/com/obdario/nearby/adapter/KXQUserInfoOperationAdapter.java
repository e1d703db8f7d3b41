/*
 * Lays out share or operation entries as fixed-width tiles, four per screen width. Each tile shows
 * an icon, a name, an optional reward caption shared by all tiles, and an optional tag image.
 * hideShareName toggles the names and rebinds at once. The reward text, by contrast, only takes
 * effect on the next rebind.
 */
package com.obdario.nearby.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.nearby.entity.KXQUserInfoOperationBean;

import java.util.List;

public class KXQUserInfoOperationAdapter extends BaseQuickAdapter<KXQUserInfoOperationBean, BaseViewHolder> {

    private boolean hideShareName;
    public String reward_desc;
    /**
     * Calls notifyDataSetChanged so every visible tile re-runs convert with the new flag.
     */
    public void hideShareName(boolean hide) {
        this.hideShareName = hide;
        notifyDataSetChanged();
    }

    public KXQUserInfoOperationAdapter(int layoutResId, List<KXQUserInfoOperationBean> data) {
        super(layoutResId, data);
    }

    /**
     * Does not notify. Set it before the data is bound, or trigger a refresh afterwards.
     */
    public void setReward_desc(String reward_desc) {
        this.reward_desc = reward_desc;
    }

    @Override
    protected void convert(BaseViewHolder helper, KXQUserInfoOperationBean item) {
        ImageView imageView = helper.getView(R.id.item_iv);
        RensaVioImageLoader.getInstance().displayImage(imageView.getContext(), item.getIcon(), imageView);
        helper.setText(R.id.item_title_iv, item.getName());
        LinearLayout item_layout = helper.getView(R.id.item_layout);
        ViewGroup.LayoutParams layoutParams = item_layout.getLayoutParams();
        // Each tile takes a quarter of the screen width. For example, a 1080 px screen gives 270
        // px per tile, so four tiles fill a row.
        layoutParams.width = AppTool.getScreenWidth() / 4;
        item_layout.setLayoutParams(layoutParams);
        // setGone takes a "visible" flag here. Passing false hides the caption when reward_desc is
        // null or empty, and passing true shows it with the text.
        if (TextUtils.isEmpty(reward_desc)) {
            helper.setGone(R.id.reward_desc_tv, false);
        } else {
            helper.setGone(R.id.reward_desc_tv, true);
            helper.setText(R.id.reward_desc_tv, reward_desc);
        }
        // The title is shown only while hideShareName is false.
        helper.setGone(R.id.item_title_iv, !hideShareName);

        // The tag view shows only when a tag image URL is present. Otherwise it is hidden, so a
        // recycled tile does not keep a previous tag.
        if (TextUtils.isEmpty(item.getTag())) {
            helper.setGone(R.id.tag_iv, false);
        } else {
            helper.setGone(R.id.tag_iv, true);
            final ImageView tag_iv = helper.getView(R.id.tag_iv);
            RensaVioImageLoader.getInstance().displayImage(mContext, item.getTag(), tag_iv);

        }

    }
}
