package com.zj.zjsdk.api.i;

/**
 * 自渲染广告。
 */
public interface INative {
    void loadAd(boolean preload);

    void loadAdList(int count, boolean preload);
}
