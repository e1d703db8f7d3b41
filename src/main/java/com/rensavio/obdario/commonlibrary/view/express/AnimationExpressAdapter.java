/*
 * Binds each expression tile in the animated-expression grid. The add tile is drawn from its local
 * drawable, and every other item loads its thumbnail URL as a rounded image. The corner radius is
 * converted from dp to pixels once, in the constructor.
 */
package com.rensavio.obdario.commonlibrary.view.express;

import android.widget.ImageView;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AnimationExpressAdapter extends BaseQuickAdapter<ExpressionImageInfo, BaseViewHolder> {

    /**
     * Holds 8 dp until the constructor replaces it with the pixel value used as the corner radius
     * for every thumbnail.
     */
    private int round = 8;

    public AnimationExpressAdapter(int layoutResId, List<ExpressionImageInfo> data) {
        super(layoutResId, data);
        round = DisplayUtils.dpToPx(RensaVioConfig.mContext, round);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpressionImageInfo item) {
        ImageView imageView = helper.getView(R.id.imageView);
        // The add tile has no thumbnail URL, so its drawable resource is set directly instead of
        // going through the image loader.
        if (ExpressionImageInfo.DEFAULT_ID_ADD.equals(item.faceId)) {
            imageView.setImageResource(item.faceResId);
        } else {
            RensaVioImageLoader.getInstance().displayImageRound(imageView.getContext(), item.faceThumbUrl,
                    imageView, round, false);
        }
    }
}
