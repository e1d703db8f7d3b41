/*
 * Loads and shows a rewarded video through the SDK's ZjRewardVideoAd, with its shared state kept
 * in fields from BaseRewardAdHolder. loadAd builds a new ad object wired to one shared listener
 * and starts the load, and isLoadingAd blocks a second load while one is running. The listener
 * callbacks update loadSuccess and isLoadingAd and pass cache, show, close and failure events on
 * to the stored load callback. Without preloading, a cached ad is shown as soon as it arrives.
 * With preloading, it is kept until the next loadAdWithCallback call shows it through loadOrCache.
 */
package com.rensavio.ad;

import android.app.Activity;
import android.util.Log;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

public class ZJRewardAdHolder extends BaseRewardAdHolder {

    public static final String TAG = "ZJRewardAdHolder";

    private ZjRewardVideoAd rewardVideoAD;
    /**
     * Copied from RensaVioAdManager.isDebug once, in the constructor, so a later change to that
     * flag does not reach this holder; it only turns debug logging on or off.
     */
    private boolean isDebug = false;


    @Override
    protected String getVersion() {
        return ZjSdk.getSdkVersion(context);
    }

    public ZJRewardAdHolder(Activity context, boolean preloadingAd) {
        super(context, preloadingAd);
        isDebug = RensaVioAdManager.isDebug;

    }

    @Override
    public void loadAd(String uid, String adUnitId, int orientation) {
        // uid and adUnitId are stored before the guard, so a call made during a running load still
        // updates them even though it creates no new ad.
        this.uid = uid;
        this.adUnitId = adUnitId;

        if (isLoadingAd) {
            return;
        }
        // Each load replaces the previous ad object; the orientation argument is not read here.
        rewardVideoAD = new ZjRewardVideoAd(context, adUnitId, zjRewardVideoAdListener);
        // Cleared again by the cached, show-error and load-error callbacks and by onRelease.
        isLoadingAd = true;
        rewardVideoAD.setUserId(uid);
        rewardVideoAD.setRewardName("金币");
        rewardVideoAD.setRewardAmount(3);
        rewardVideoAD.loadAd();
    }

    @Override
    public void loadAd(String uid, String adUnitId) {
        loadAd(uid, adUnitId, 0);
    }

    @Override
    public void loadAdWithCallback(String uid, String adUnitId, int orientation, RensaVioRewardedAdLoadCallback rensaVioRewardedAdLoadCallback) {
        // Stored before loading so that the events of this load reach it; it replaces any callback
        // from an earlier call.
        this.rensaVioRewardedAdLoadCallback = rensaVioRewardedAdLoadCallback;
        this.uid = uid;
        this.adUnitId = adUnitId;

        loadOrCache();
    }

    @Override
    public void loadAdWithCallback(String uid, String adUnitId, RensaVioRewardedAdLoadCallback rensaVioRewardedAdLoadCallback) {
        loadAdWithCallback(uid, adUnitId, 0, rensaVioRewardedAdLoadCallback);
    }


    @Override
    public void showAd() {
        if (rewardVideoAD == null) {
            return;
        }
        // Cleared before showing so that loadOrCache does not show the same ad twice; the next
        // call then loads a new one.
        loadSuccess = false;
        rewardVideoAD.showAD();
    }

    @Override
    public void onRelease() {
        rewardVideoAD = null;
        isLoadingAd = false;
        context = null;
    }

    /**
     * With preloading and a cached ad not yet shown, that ad is shown. Otherwise a fresh load
     * starts, which returns early while another load is running.
     */
    private void loadOrCache() {
        // Example with preloading: the first call finds rewardVideoAD null and loads, and the ad
        // is kept once the cache callback sets loadSuccess. The second call passes all four checks
        // and shows it.
        if (preloadingAd && rewardVideoAD != null && loadSuccess && !isLoadingAd) {
            showAd();
        } else {
            loadAd(uid, adUnitId, 0);
        }
    }


    private ZjRewardVideoAdListener zjRewardVideoAdListener = new ZjRewardVideoAdListener() {
        @Override
        public void onZjAdTradeId(String s, String s1, boolean b) {
            if (isDebug)
                Log.d(TAG, "onZjAdTradeId s : " + s + " s1 : " + s1 + " b : " + b);
        }

        @Override
        public void onZjAdLoaded(String s) {
            if (isDebug)
                Log.d(TAG, "onZjAdLoaded s : " + s);
        }

        /**
         * 广告缓存成功回调，非预加载时直接展示
         */
        @Override
        public void onZjAdVideoCached() {
            if (isDebug)
                Log.d(TAG, "onZjAdVideoCached");
            loadSuccess = true;
            isLoadingAd = false;
            if (rensaVioRewardedAdLoadCallback != null) {
                // The flag tells the receiver whether the ad is about to be shown automatically
                // (false) or held for a later call (true).
                rensaVioRewardedAdLoadCallback.onRewardVideoCached(preloadingAd);
            }

            if (!preloadingAd) {
                showAd();
            }
        }

        @Override
        public void onZjAdShow() {
            if (isDebug)
                Log.d(TAG, "onZjAdShow");
            if (rensaVioRewardedAdLoadCallback != null) {
                rensaVioRewardedAdLoadCallback.onRewardedAdShow();
            }
        }

        @Override
        public void onZjAdShowError(ZjAdError zjAdError) {

            // Clearing both flags makes the next loadOrCache start a fresh load; a null error is
            // reported as code 0 with the message "error".
            loadSuccess = false;
            isLoadingAd = false;
            if (rensaVioRewardedAdLoadCallback != null) {
                if (zjAdError == null) {
                    zjAdError = new ZjAdError(0, "error");
                }
                rensaVioRewardedAdLoadCallback.onRewardVideoLoadFail(zjAdError.getErrorCode(), zjAdError.getErrorMsg());
            }

            if (isDebug && zjAdError != null)
                Log.d(TAG, "onZjAdShowError : " + zjAdError.getErrorCode() + "  " + zjAdError.getErrorMsg());
        }

        @Override
        public void onZjAdClick() {
            if (isDebug)
                Log.d(TAG, "onZjAdClick");
        }

        @Override
        public void onZjAdVideoComplete() {
            if (isDebug)
                Log.d(TAG, "onZjAdVideoComplete");
        }

        @Override
        public void onZjAdReward(String s) {
            if (isDebug)
                Log.d(TAG, "onZjAdReward s : " + s);
        }

        @Override
        public void onZjAdClose() {
            if (isDebug)
                Log.d(TAG, "onZjAdClose");
            if (rensaVioRewardedAdLoadCallback != null) {
                rensaVioRewardedAdLoadCallback.onRewardedAdClosed();
            }
        }

        @Override
        public void onZjAdError(ZjAdError zjAdError) {
            if (isDebug)
                Log.d(TAG, "onZjAdError zjAdError : " + zjAdError);
            loadSuccess = false;
            isLoadingAd = false;
            if (rensaVioRewardedAdLoadCallback != null) {
                if (zjAdError == null) {
                    zjAdError = new ZjAdError(0, "error");
                }
                rensaVioRewardedAdLoadCallback.onRewardVideoLoadFail(zjAdError.getErrorCode(), zjAdError.getErrorMsg());
            }
        }
    };


}
