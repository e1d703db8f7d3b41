/*
 * Binds top-banner images in a three-column grid, sizing each image view from the screen width and
 * loading its picture with 5dp rounded corners.
 */
package com.obdario.dynamic.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talraro.jy.R;
import com.obdario.common.util.AppTool;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogTopEntity;

import java.util.List;

public class BlogPosterTopAdapter extends BaseQuickAdapter<BlogTopEntity, BaseViewHolder> {

    private static final String TAG = "BlogPosterTopAdapter";
    public BlogPosterTopAdapter(int layoutResId, List<BlogTopEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlogTopEntity item) {
        ImageView imageView = helper.getView(R.id.iv_pic);
        // Screen width minus 46dp of total spacing, split across three columns; e.g. 1080px at
        // density 3 gives (1080 - 138) / 3 = 314.
        float measuredWidth = (ApplicationBase.screen_width - AppTool.dip2px(ApplicationBase.ctx, 46)) / 3f;
        RensaVioLog.d(TAG, "measuredWidth==" + measuredWidth);
        // Height is a fixed fraction of the column width; 314 * 0.7155963 ≈ 224.7, truncated to
        // 224.
        int height = (int) (measuredWidth * 0.7155963f);
        // The image view's parent must be a RelativeLayout, or this cast throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.height = height;
        imageView.setLayoutParams(params);
        RensaVioImageLoader.getInstance().displayImageRound(ApplicationBase.ctx, item.getAdpic(), imageView, AppTool.dip2px(ApplicationBase.ctx, 5));
    }
}
