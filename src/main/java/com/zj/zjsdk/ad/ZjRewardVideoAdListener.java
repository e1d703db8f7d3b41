package com.zj.zjsdk.ad;

/**
 * 激励视频广告回调。
 */
public interface ZjRewardVideoAdListener {
    void onZjAdLoaded(String id);

    void onZjAdVideoCached();

    void onZjAdShow();

    void onZjAdShowError(ZjAdError error);

    void onZjAdClick();

    void onZjAdVideoComplete();

    void onZjAdReward(String tradeId);

    void onZjAdTradeId(String tradeId, String extra, boolean verified);

    void onZjAdClose();

    void onZjAdError(ZjAdError error);
}
