/*
 * Loads banner images for items that are AdInfo objects, fetching each ad's picture through
 * RensaVioImageLoader into the given view; a path of any other type leaves the view unchanged.
 */
package com.obdario.family.common;

import android.content.Context;
import android.widget.ImageView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.nearby.entity.AdInfo;
import com.youth.banner.loader.ImageLoader;

/**
 * 广告位图片加载
 *
 */
public class AdInfoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof AdInfo) {
            AdInfo adInfo = (AdInfo) path;
            RensaVioImageLoader.getInstance().displayImage(imageView.getContext(), adInfo.getAdpic(), imageView);
        }
    }
}
