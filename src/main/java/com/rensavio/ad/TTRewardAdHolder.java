/*
 * Rewarded-video holder for the TTAdSdk ad SDK. loadAd builds an AdSlot and asks the native ad
 * client to load; the load listener first stores the ad, then marks it ready when its video is
 * cached. In non-preload mode the cached ad is shown at once; in preload mode it waits until
 * showAd or loadAdWithCallback shows it. showAd attaches the interaction listener, shows the ad
 * once and drops it, and both listeners forward events to the RensaVioRewardedAdLoadCallback if
 * one was set through loadAdWithCallback.
 */
package com.rensavio.ad;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 穿山甲的广告预加载
 */
public class TTRewardAdHolder extends BaseRewardAdHolder {


    /**
     * Holds the most recently loaded ad until it is shown or released; null means nothing is
     * waiting.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private TTAdNative mTTAdNative;


    public TTRewardAdHolder(Activity context, boolean preloadingAd) {
        super(context, preloadingAd);
        // The native ad client is created once per holder from the activity and reused for every
        // load.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    protected String getVersion() {
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    @Override
    public void loadAd(String uid, String adUnitId, int orientation) {
        // kept as ZJRewardAdHolder keeps them: a preloaded ad is taken for the slot it was loaded for
        this.uid = uid;
        this.adUnitId = adUnitId;
        AdSlot adSlot;
        // Express ads also pass a fixed 500 by 500 accepted view size; otherwise the two slots are
        // identical.
        if (mIsExpress) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(adUnitId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(500, 500)
                    .setUserID(uid)//用户id
                    .setMediaExtra(adUnitId)//附加参数
                    .setOrientation(orientation)//期望视频的播放方向
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(adUnitId)
                    .setSupportDeepLink(true)
                    .setUserID(uid)//用户id
                    .setMediaExtra(adUnitId)//附加参数
                    .setOrientation(orientation)//期望视频的播放方向
                    .build();
        }
        // Loading is asynchronous; results arrive on mLoadRdVideoVfListener, not as a return
        // value.
        if (mTTAdNative != null) {
            mTTAdNative.loadRewardVideoAd(adSlot, mLoadRdVideoVfListener);
        }
    }

    @Override
    public void loadAd(String uid, String adUnitId) {
        // The default orientation is the constant 1, which the short loadAdWithCallback overload
        // uses too.
        loadAd(uid, adUnitId, 1);
    }

    @Override
    public void loadAdWithCallback(String uid, String adUnitId, int orientation, RensaVioRewardedAdLoadCallback callback) {
        // The callback is stored before either branch so events from the shown or newly loaded ad
        // reach it, replacing any earlier callback.
        this.rensaVioRewardedAdLoadCallback = callback;
        this.uid = uid;
        this.adUnitId = adUnitId;
        // In preload mode an ad already held is shown instead of loading a new one; if that ad is
        // not yet cached, showAd does nothing and no new load starts.
        if (preloadingAd && mttRewardVideoAd != null) {
            showAd();
        } else {
            loadAd(uid, adUnitId, orientation);
        }
    }

    @Override
    public void loadAdWithCallback(String uid, String adUnitId, RensaVioRewardedAdLoadCallback callback) {
        loadAdWithCallback(uid, adUnitId, 1, callback);
    }

    @Override
    public void showAd() {
        // Both checks are needed, because the ad object arrives before its video is cached and
        // loadSuccess turns true only at caching.
        if (mttRewardVideoAd != null && loadSuccess) {
            mttRewardVideoAd.setRewardAdInteractionListener(mRdVrInteractionListener);
            mttRewardVideoAd.showRewardVideoAd(context);
            // Dropping the reference makes each loaded ad show at most once; a second showAd does
            // nothing until another load delivers an ad.
            mttRewardVideoAd = null;
            isLoadingAd = false;
        }
    }

    @Override
    public void onRelease() {
        // Only the held ad and the loading flag are cleared; loadSuccess and the callback remain,
        // though showAd still needs a new ad.
        mttRewardVideoAd = null;
        isLoadingAd = false;
    }


    /********************************************* 回调监听. **/


    /**
     * 监听广告加载回调.
     */
    private TTAdNative.RewardVideoAdListener mLoadRdVideoVfListener = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            // Load failures are only forwarded; the held ad and flags are left as they were.
            if (rensaVioRewardedAdLoadCallback != null) {
                rensaVioRewardedAdLoadCallback.onRewardVideoLoadFail(code, message);
            }
        }

        @Override
        public void onRewardVideoCached() {
            // Reset to false when a new ad is loaded, so it is true only once that ad's video is cached.
            loadSuccess = true;
            isLoadingAd = false;
            // The preload flag is passed through so the callback can tell a preload cache from a
            // direct load that is about to be shown.
            if (rensaVioRewardedAdLoadCallback != null) {
                rensaVioRewardedAdLoadCallback.onRewardVideoCached(preloadingAd);
            }
            // Without preloading, the ad is shown as soon as it is cached, so a plain load plays
            // right away.
            if (!preloadingAd) {
                showAd();
            }

        }

        // This overload is left empty; state changes happen only in the no-argument
        // onRewardVideoCached.
        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            // A new ad replaces any unshown one, and loadSuccess goes false so showAd waits for
            // this ad's cache event.
            mttRewardVideoAd = ad;
            loadSuccess = false;
            isLoadingAd = true;
            if (rensaVioRewardedAdLoadCallback != null) {
                rensaVioRewardedAdLoadCallback.onRewardVideoAdLoad();
            }
        }
    };

    /**
     * 交互监听
     */
    private TTRewardVideoAd.RewardAdInteractionListener mRdVrInteractionListener =
            new TTRewardVideoAd.RewardAdInteractionListener() {
                // Only show, close, video error and skip are forwarded; bar clicks, completion and
                // reward events are ignored here.
                @Override
                public void onAdShow() {
                    if (rensaVioRewardedAdLoadCallback != null) {
                        rensaVioRewardedAdLoadCallback.onRewardedAdShow();
                    }
                }

                @Override
                public void onAdVideoBarClick() {

                }

                @Override
                public void onAdClose() {
                    if (rensaVioRewardedAdLoadCallback != null) {
                        rensaVioRewardedAdLoadCallback.onRewardedAdClosed();
                    }
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onVideoError() {
                    if (rensaVioRewardedAdLoadCallback != null) {
                        rensaVioRewardedAdLoadCallback.onVideoError();
                    }
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                           int errorCode, String errorMsg) {
                }

                @Override
                public void onRewardArrived(boolean b, int i, Bundle bundle) {
                }

                @Override
                public void onSkippedVideo() {
                    // 用户点击跳过
                    if (rensaVioRewardedAdLoadCallback != null) {
                        rensaVioRewardedAdLoadCallback.onSkippedVideo();
                    }
                }
            };
}
