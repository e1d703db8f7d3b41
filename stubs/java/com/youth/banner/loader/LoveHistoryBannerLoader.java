// Stand-in for the youth banner 1.4 (com.youth.banner:banner, as modified in this app): LoveHistoryBannerLoader, shows a love-story photo (a URL, or an item whose getLarge() gives the URL) with Glide.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.lang.reflect.Method;

public class LoveHistoryBannerLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = urlOf(path);
        if (url == null || url.isEmpty()) {
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(imageView.getContext()).load(url).centerCrop().into(imageView);
    }

    private static String urlOf(Object path) {
        if (path == null || path instanceof String) {
            return (String) path;
        }
        try {
            Method getLarge = path.getClass().getMethod("getLarge");
            Object large = getLarge.invoke(path);
            return large == null ? null : large.toString();
        } catch (ReflectiveOperationException e) {
            return path.toString();
        }
    }
}
