package com.zj.zjsdk.api.i;

import android.app.Activity;

/**
 * 插屏广告。
 */
public interface IInterstitial {
    void loadAd(boolean preload);

    void showAd();

    void showAd(Activity activity);

    void showAsPopup();
}
