package com.zj.zjsdkplug.ad.callback;

import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.mediation.callback.ResultCallback;

/**
 * A banner position's events: the load's result (ResultCallback; errors also for a show that
 * fails) and, from the banner shown, show, click and close.
 */
public interface AdCallback extends ResultCallback {
    void onShow(AdInfo2 info);

    void onClick(AdInfo2 info);

    void onClose(AdInfo2 info);
}
