package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

/**
 * Events of a DSP reward (or full-screen) video: loaded (with the trade id), video cached, shown,
 * exposed, clicked, reward earned, video complete, closed, load and show errors.
 */
public interface ZjDspRewardVideoAdListener {
    void onRewardVideoAdLoaded(String tradeId);

    void onRewardVideoAdVideoCached();

    void onRewardVideoAdShow();

    void onRewardVideoAdExpose();

    void onRewardVideoAdClick();

    void onRewardVideoAdReward(String tradeId);

    void onRewardVideoAdVideoComplete();

    void onRewardVideoAdClose();

    void onRewardVideoAdError(ZjDspAdError error);

    void onRewardVideoAdShowError(ZjDspAdError error);
}
