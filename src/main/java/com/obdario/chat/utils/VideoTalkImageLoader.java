/*
 * The banner gets each page view from createImageView and then fills it through displayImage,
 * which hands the page's path object to the shared RensaVioImageLoader.
 */
package com.obdario.chat.utils;

import android.content.Context;
import android.widget.ImageView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.common.view.CircleImageView;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader that shows each item through RensaVioImageLoader in a circular view.
 */
public class VideoTalkImageLoader extends ImageLoader {


    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Loads with the ImageView's own context rather than the context argument.
        RensaVioImageLoader.getInstance().displayImage(imageView.getContext(),path,imageView);
    }


    /**
     * 这里重写createImageView方法，返回自定义的ImageView
     */
    @Override
    public ImageView createImageView(Context context) {
        CircleImageView img = new CircleImageView(context);

        return img;
    }
}
