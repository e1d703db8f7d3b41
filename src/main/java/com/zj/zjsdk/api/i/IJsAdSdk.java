package com.zj.zjsdk.api.i;

/**
 * JS 广告事件回调。
 */
public interface IJsAdSdk {
    void eventCallBack(String result, String msg);

    void loadAd(String adType, String adId);

    void showAd();
}
