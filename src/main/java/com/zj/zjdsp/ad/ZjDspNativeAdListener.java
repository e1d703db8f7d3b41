package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

/**
 * Events of one DSP native ad bound to the app's views: shown, clicked, dismissed, failed.
 */
public interface ZjDspNativeAdListener {
    void onAdShow(ZjDspNativeAd nativeAd);

    void onAdClicked(ZjDspNativeAd nativeAd);

    void onAdDismissed(ZjDspNativeAd nativeAd);

    void onAdFail(ZjDspNativeAd nativeAd, ZjDspAdError error);
}
