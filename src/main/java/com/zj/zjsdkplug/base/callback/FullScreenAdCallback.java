package com.zj.zjsdkplug.base.callback;

import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.mediation.callback.ResultCallback;

/**
 * A full-screen video position's events: the load's result (ResultCallback; errors also for a
 * show that fails) and, from the adapter shown, show, click, the video's end and close.
 */
public interface FullScreenAdCallback extends ResultCallback {
    void onAdShow(AdInfo2 info);

    void onAdClick(AdInfo2 info);

    void onVideoComplete(AdInfo2 info);

    void onAdClose(AdInfo2 info);
}
