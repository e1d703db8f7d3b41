package com.zj.zjsdkplug.js.ad;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

/**
 * The reward video a web page (game) asks for through the JS bridge. Each of the ad's events goes
 * to the page as its ZJ name (onZjAdLoaded, onZjAdReward, ...) with the ad id, an error as
 * "code:message". The ad type goes with the reward as its extra.
 */
public class RewardAd implements ZjRewardVideoAdListener {
    private final String adId;
    private final AdEventListener listener;
    private final ZjRewardVideoAd ad;

    public RewardAd(Activity activity, String adType, String adId, AdEventListener listener) {
        this(activity, adType, null, null, 0, adId, listener);
    }

    /** userId, sceneId (the reward's name) and scenTasks (its amount) go with the reward. */
    public RewardAd(Activity activity, String adType, String userId, String sceneId, int scenTasks, String adId, AdEventListener listener) {
        this.adId = adId;
        this.listener = listener;
        this.ad = new ZjRewardVideoAd(activity, adId, this);
        if (userId != null) ad.setUserId(userId);
        if (sceneId != null) ad.setRewardName(sceneId);
        ad.setRewardAmount(scenTasks);
        ad.setExtra(adType);
    }

    public void load() {
        ad.loadAd();
    }

    public void show() {
        ad.showAD();
    }

    private void send(String event, String msg) {
        if (listener != null) listener.eventCallBack(event, msg);
    }

    @Override
    public void onZjAdLoaded(String id) {
        send("onZjAdLoaded", adId);
    }

    @Override
    public void onZjAdVideoCached() {
        send("onZjAdVideoCached", adId);
    }

    @Override
    public void onZjAdShow() {
        send("onZjAdShow", adId);
    }

    @Override
    public void onZjAdShowError(ZjAdError error) {
        send("onZjAdShowError", error.getErrorCode() + ":" + error.getErrorMsg());
    }

    @Override
    public void onZjAdClick() {
        send("onZjAdClick", adId);
    }

    @Override
    public void onZjAdVideoComplete() {
        send("onZjAdVideoComplete", adId);
    }

    @Override
    public void onZjAdReward(String tradeId) {
        send("onZjAdReward", tradeId);
    }

    @Override
    public void onZjAdTradeId(String tradeId, String extra, boolean verified) {
        send("onZjAdTradeId", tradeId);
    }

    @Override
    public void onZjAdClose() {
        send("onZjAdClose", adId);
    }

    @Override
    public void onZjAdError(ZjAdError error) {
        send("onZjAdError", error.getErrorCode() + ":" + error.getErrorMsg());
    }
}
