package com.zj.zjsdk.ad;

/**
 * 红包广告回调。
 */
public interface ZjRedAdListener {
    void onZjAdLoad();

    void onZjAdShow();

    void onZjAdClose();

    void onZjAdError(ZjAdError error);

    void onZjAdSuccess(int coinType, int coinNum, boolean fromCache);

    float onGetRewardInfo(int coinType, int coinNum, boolean fromCache);
}
