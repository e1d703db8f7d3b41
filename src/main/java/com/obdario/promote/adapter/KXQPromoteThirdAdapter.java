/*
 * Binds the share-target row that a PromoteShareThirdBean describes. Each row shows a logo, an
 * optional tag image and a label chosen from the bean's type key.
 */
package com.obdario.promote.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.promote.bean.PromoteShareThirdBean;

import java.util.List;

public class KXQPromoteThirdAdapter extends BaseQuickAdapter<PromoteShareThirdBean, BaseViewHolder> {


    public KXQPromoteThirdAdapter(int layoutResId, List<PromoteShareThirdBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromoteShareThirdBean item) {

        ImageView logo_iv = helper.getView(R.id.logo_iv);

        // img_url takes precedence when both values are set. imagePath is used only when the URL
        // is empty or null.
        if (!TextUtils.isEmpty(item.getImg_url())) {
            RensaVioImageLoader.getInstance().displayImage(mContext, item.getImg_url(), logo_iv);
        } else {
            RensaVioImageLoader.getInstance().displayImage(mContext, item.getImagePath(), logo_iv);
        }

        // The tag string itself is passed to the image loader as an image source. The tag view is
        // hidden when the tag is empty or null.
        if (TextUtils.isEmpty(item.getTag())) {
            helper.setGone(R.id.tag_iv, false);
        } else {
            helper.setGone(R.id.tag_iv, true);
            ImageView tag_iv = helper.getView(R.id.tag_iv);
            RensaVioImageLoader.getInstance().displayImage(mContext, item.getTag(), tag_iv);
        }

        // Maps each known type key to a fixed Chinese label. Any other key leaves share_name_tv
        // unchanged, so a recycled row keeps whatever label it showed before.
        switch (item.getType()) {
            case "qq":
                helper.setText(R.id.share_name_tv, "QQ");
                break;
            case "qq_zone":
                helper.setText(R.id.share_name_tv, "QQ空间");
                break;
            case "wx":
                helper.setText(R.id.share_name_tv, "微信");
                break;
            case "wx_pyq":
                helper.setText(R.id.share_name_tv, "朋友圈");
                break;
            case "down":
                helper.setText(R.id.share_name_tv, "保存");
                break;
        }

    }
}
