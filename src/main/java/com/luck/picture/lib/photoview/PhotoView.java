package com.luck.picture.lib.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 图片预览中可缩放的图片 View，与相册看大图用的同一套缩放手势。
 */
public class PhotoView extends com.obdario.more.view.photo.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}
