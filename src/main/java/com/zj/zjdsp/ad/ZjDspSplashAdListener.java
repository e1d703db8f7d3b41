package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

/**
 * Events of a DSP splash ad: loaded, shown, clicked, skipped, the countdown's end, dismissed,
 * the load's time-out and errors.
 */
public interface ZjDspSplashAdListener {
    void onSplashAdLoaded();

    void onSplashAdShow();

    void onSplashAdClicked();

    void onSplashAdSkip();

    void onSplashAdTickOver();

    void onSplashAdDismissed();

    void onSplashAdTimeOut();

    void onSplashAdError(ZjDspAdError error);
}
