package com.zj.zjsdk.api.i;

/**
 * 红包广告。
 */
public interface IRed {
    void loadAd(String userId, String rewardName);

    void setNickName(String nickName);

    void showAd();
}
