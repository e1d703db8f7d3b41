package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 自渲染广告的视频区域：平台的视频视图放在其中。
 */
public class ZjMediaView extends FrameLayout {

    public ZjMediaView(Context context) {
        super(context);
    }

    public ZjMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZjMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The view group the platform's views go into: this view itself. */
    public ViewGroup getContainer() {
        return this;
    }
}
