/*
 * Loads and shows a rewarded video through the ad SDK. This object is also the load listener and
 * the interaction listener for that SDK. loadAd sends an asynchronous request carrying the
 * configured user id. Only onRewardVideoCached stores the ad, sets loaded and calls the loader, so
 * show works only after the video is cached. Each loaded ad can be shown once. Show, click, close,
 * completion, video error and verified-reward events are forwarded to the listener with this ad's
 * info.
 */
package com.zj.zjsdkplug.ad;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zj.zjsdkplug.base.ad.BaseRewardAd;
import com.zj.zjsdkplug.ad.params.AdEventListener;
import com.zj.zjsdkplug.ad.listener.AdLoadListener;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

public class RewardVideoAd extends BaseRewardAd implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {

    private TTRewardVideoAd rewardVideoAd;
    /**
     * Kept in this class next to the inherited loaded flag, and checked by show so a loaded ad is
     * shown only once.
     */
    private boolean shown;

    public RewardVideoAd(AdLoader adLoader, Activity activity, AdInfo2 adInfo, AdLoadListener listener, AdEventListener config) {
        super(adLoader, activity, adInfo, listener, config);
    }

    @Override
    public void loadAd() {
        try {
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
            if (adNative == null) {
                if (loader != null)
                    loader.onError(adInfo, 999985, "SDK初始化未完成");
                return;
            }
            // Portrait orientation (1), 500 by 500 accepted size, and the user id taken from
            // config.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adInfo.adId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(500, 500)
                    .setUserID(config.uid)
                    .setOrientation(1)
                    .build();
            // The flags are reset only after the slot is built, so an exception while building
            // leaves the previous state untouched.
            loaded = false;
            shown = false;
            adNative.loadRewardVideoAd(adSlot, this);
        } catch (Throwable e) {
            SdkLog.errorWithStack("RewardVideo", "loadRewardVideoAd error", e);
            if (loader != null) {
                loader.onError(adInfo, 999000, "-115_" + ErrorFormatter.format(e));
            }
        }
    }

    @Override
    public void show(Activity act) {
        try {
            // All three conditions must hold; a missing ad, an unloaded state or an ad already
            // shown all report 999001.
            if (loaded && rewardVideoAd != null && !shown) {
                // The display event is sent before the SDK is asked to show the ad, so it is
                // reported even if showing then throws.
                if (listener != null) listener.onDisplay(adInfo);
                rewardVideoAd.showRewardVideoAd(act == null ? activity : act);
                // Clearing the reference means a second show call fails the null check even if
                // shown were reset.
                rewardVideoAd = null;
                shown = true;
            } else {
                if (listener != null)
                    listener.onError(adInfo, 999001, "请先加载广告", true);
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack("RewardVideo", "showRewardVideoAd error", e);
            if (listener != null)
                listener.onError(adInfo, 999000, "-116_" + ErrorFormatter.format(e), true);
        }
    }

    @Override
    public void show() {
        // Uses the activity passed at construction.
        show(activity);
    }

    @Override
    public void onError(int code, String message) {
        if (loader != null) {
            loader.onError(adInfo, code, message);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, code, message);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

    }

    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
        // With no loader the cached ad is dropped and loaded stays false.
        if (loader == null) return;
        if (ttRewardVideoAd == null) {
            loader.onError(adInfo, 99879, "广告为空");
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 99879, "广告为空");
        } else {
            rewardVideoAd = ttRewardVideoAd;
            shown = false;
            loaded = true;
            // The interaction listener is attached before onLoaded, so events are wired up even if
            // the loader shows the ad straight away.
            rewardVideoAd.setRewardAdInteractionListener(this);
            loader.onLoaded(adInfo, this);
        }

    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onShow(adInfo);
        }
    }

    @Override
    public void onVideoError() {
        if (listener != null) {
            // A playback error is reported to the display listener with code 999994 and also
            // recorded as an error event.
            listener.onError(adInfo, 999994, "onVideoError", true);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 999994, "onVideoError");
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (listener != null) {
            listener.onClick(adInfo);
        }
    }

    @Override
    public void onAdClose() {
        if (listener != null) {
            listener.onClose(adInfo);
        }
    }

    @Override
    public void onVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete(adInfo);
        }
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
        // The reward is granted only when the SDK verifies it; the amount and name it passes are
        // not used.
        if (listener != null && rewardVerify) {
            listener.onReward(adInfo);
        }
    }

}
