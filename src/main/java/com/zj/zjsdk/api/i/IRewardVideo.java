package com.zj.zjsdk.api.i;

import android.app.Activity;

/**
 * 激励视频广告。
 */
public interface IRewardVideo {
    void setParams(String source, String uid, int quantity, String extra);

    void loadAd();

    void showAd();

    void showAd(Activity activity);

    boolean hasShown();

    int getECPM();
}
