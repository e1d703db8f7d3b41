package com.zj.zjsdkplug.base.callback;

import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;

/**
 * Events of the voice red-packet ad (VoiceRewardAd) for its controller (RedAd): the request, the
 * reward count asked of the app, the verified reward, load, show, close and errors.
 */
public interface VoiceAdCallback {
    void onRequest(AdInfo2 adInfo);

    /** The reward the app grants for the server's coin number; 0 or less leaves the default. */
    float getRewardCount(int coinNum, int rewardType, boolean isOpenBox);

    void onRewardVerify(AdInfo2 adInfo, int coinType, int coinNum, boolean isOpenBox);

    void onError(AdInfo2 adInfo, int errorCode, String errorMsg, boolean report);

    void onLoaded(AdInfo2 adInfo, AdAdapter adapter);

    void onShow(AdInfo2 adInfo);

    void onClose(AdInfo2 adInfo);
}
