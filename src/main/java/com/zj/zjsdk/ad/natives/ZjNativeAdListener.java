package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

/**
 * 自渲染广告回调。
 */
public interface ZjNativeAdListener {
    void onZjNativeAdLoaded(ZjNativeAdData data);

    void onZjAdError(ZjAdError error);
}
