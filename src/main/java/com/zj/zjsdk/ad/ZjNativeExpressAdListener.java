package com.zj.zjsdk.ad;

/**
 * 模板信息流广告回调。
 */
public interface ZjNativeExpressAdListener {
    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdClosed();

    void onZjAdError(ZjAdError error);
}
