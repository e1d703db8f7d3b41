package com.zj.zjsdkplug.mediation.listener;

import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.mediation.callback.ResultCallback;

/**
 * A native express (template feed) position's events: the load's result (ResultCallback; errors
 * also for a render or show that fails) and, from the ads shown, show, click and close.
 */
public interface AdPosition extends ResultCallback {
    void onAdShow(AdInfo2 info);

    void onAdClick(AdInfo2 info);

    void onAdClose(AdInfo2 info);
}
