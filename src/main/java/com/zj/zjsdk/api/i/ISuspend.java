package com.zj.zjsdk.api.i;

/**
 * 悬浮广告。
 */
public interface ISuspend {
    void loadAd();
}
