package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * 自渲染广告的容器：接入方把广告的各个视图放在其中，平台在它上面登记点击。
 * 它就是广点通要求的 NativeAdContainer，其他平台把它当普通 ViewGroup 用。
 */
public class ZjNativeAdContainer extends NativeAdContainer {

    public ZjNativeAdContainer(Context context) {
        super(context);
    }

    public ZjNativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZjNativeAdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The view group the platform's views go into: this view itself. */
    public ViewGroup getContainer() {
        return this;
    }
}
