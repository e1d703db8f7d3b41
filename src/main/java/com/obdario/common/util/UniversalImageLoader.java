package com.obdario.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.model.constant.UserConstant;

/**
 * 轮播图（banner）的图片加载：图片地址交给 Universal-Image-Loader 显示
 */
public class UniversalImageLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(String.valueOf(path), imageView, UserConstant.Options);
    }
}
