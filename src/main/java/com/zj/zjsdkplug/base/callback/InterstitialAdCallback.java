package com.zj.zjsdkplug.base.callback;

import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.mediation.callback.ResultCallback;

/**
 * An interstitial position's events: the load's result (ResultCallback; errors also for a show
 * that fails) and, from the adapter shown, show, click and close.
 */
public interface InterstitialAdCallback extends ResultCallback {
    void onAdShow(AdInfo2 info);

    void onAdClick(AdInfo2 info);

    void onAdClose(AdInfo2 info);
}
