package com.zj.zjsdk.ad;

/**
 * 广告回调：加载、展示、点击、错误。
 */
public interface ZjAdListener {
    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdError(ZjAdError error);
}
