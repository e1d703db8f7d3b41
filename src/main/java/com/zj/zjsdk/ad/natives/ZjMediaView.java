package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.MediaView;

/**
 * 自渲染广告的视频区域：平台的视频视图放在其中。
 * 它就是广点通要求的 MediaView，其他平台把它当普通 ViewGroup 用。
 */
public class ZjMediaView extends MediaView {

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
