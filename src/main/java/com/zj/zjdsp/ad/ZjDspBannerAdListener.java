package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

/**
 * Events of a DSP banner: loaded, shown, clicked, closed, errors.
 */
public interface ZjDspBannerAdListener {
    void onBannerAdLoaded();

    void onBannerAdShow();

    void onBannerAdClicked();

    void onBannerAdClosed();

    void onBannerAdError(ZjDspAdError error);
}
