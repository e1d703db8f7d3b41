package com.zj.zjsdkplug.mediation.listener;

import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.mediation.callback.ResultCallback;

/**
 * A native movie (full-screen native video or poster) position's events: the load's result
 * (ResultCallback; errors also for a show that fails) and, from the ad shown, show, click, skip and
 * the end of the video or poster time.
 */
public interface AdViewSpec extends ResultCallback {
    void onAdShow(AdInfo2 info);

    void onAdClick(AdInfo2 info);

    void onVideoSkip(AdInfo2 info);

    void onVideoComplete(AdInfo2 info);
}
