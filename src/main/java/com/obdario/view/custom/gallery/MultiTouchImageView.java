package com.obdario.view.custom.gallery;

import android.content.Context;
import android.util.AttributeSet;

import com.obdario.more.view.photo.PhotoView;

/**
 * 图库中看大图的单张图片：支持双指缩放、拖动与双击放大；
 * setShowScreenSize 给出显示区域的大小，图片按其居中缩放。
 */
public class MultiTouchImageView extends PhotoView {
    private int showWidth;
    private int showHeight;

    public MultiTouchImageView(Context context) {
        super(context);
    }

    public MultiTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示区域的宽高（像素）
     */
    public void setShowScreenSize(int width, int height) {
        this.showWidth = width;
        this.showHeight = height;
        setMinimumWidth(width);
        setMinimumHeight(height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (showWidth > 0 && showHeight > 0) {
            setMeasuredDimension(resolveSize(showWidth, widthMeasureSpec), resolveSize(showHeight, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
