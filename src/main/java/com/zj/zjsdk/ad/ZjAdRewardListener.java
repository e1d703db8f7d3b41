package com.zj.zjsdk.ad;

/**
 * 开屏广告的奖励回调。
 */
public interface ZjAdRewardListener {
    void onZjAdReward();
}
