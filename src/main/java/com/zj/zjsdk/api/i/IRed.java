package com.zj.zjsdk.api.i;

/**
 * 红包广告。
 */
public interface IRed {
    void loadAd(String s, String s1);

    void setNickName(String nickName);

    void showAd();
}
