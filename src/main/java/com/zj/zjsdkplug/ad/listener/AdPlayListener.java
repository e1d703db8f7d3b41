package com.zj.zjsdkplug.ad.listener;

import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.mediation.callback.ResultCallback;

/**
 * A splash position's events: the load's result (ResultCallback) and, from the adapter that won,
 * show, click, dismiss, the countdown's end and the full-screen splash's reward.
 */
public interface AdPlayListener extends ResultCallback {
    void onShow(AdInfo2 info);

    void onClick(AdInfo2 info);

    void onDismiss(AdInfo2 info);

    void onTickOver(AdInfo2 info);

    void onReward(AdInfo2 info);
}
