package com.zj.zjsdkplug.ad.listener;

import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.mediation.callback.ResultCallback;

/**
 * A reward video position's events: the load's result (ResultCallback; errors also for a show
 * that fails) and, from the adapter shown, the show's start (onDisplay), exposure (onShow),
 * click, the video's end, close, the reward and the trade id of the reward.
 */
public interface AdLoadListener extends ResultCallback {
    void onDisplay(AdInfo2 info);

    void onShow(AdInfo2 info);

    void onClick(AdInfo2 info);

    void onVideoComplete(AdInfo2 info);

    void onClose(AdInfo2 info);

    void onReward(AdInfo2 info);

    void onTradeId(AdInfo2 info, String tradeId);
}
