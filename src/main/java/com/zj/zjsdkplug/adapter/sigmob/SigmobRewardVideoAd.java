/*
 * Connects a Sigmob reward video ad to the reward-ad base class and its AdLoadListener. loadAd
 * sends a request carrying the configured uid and registers this object as the SDK listener.
 * onRewardAdLoadSuccess then sets loaded and passes the adapter to the loader. Both show overloads
 * go through isReady, report onShow to the listener and then ask the SDK to show. Play, click,
 * close and reward callbacks are forwarded, and onReward fires only when the SDK's reward info
 * says the reward was granted.
 */
package com.zj.zjsdkplug.adapter.sigmob;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.zj.zjsdkplug.base.ad.BaseRewardAd;
import com.zj.zjsdkplug.ad.listener.AdLoadListener;
import com.zj.zjsdkplug.ad.params.AdEventListener;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.core.ad.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

public class SigmobRewardVideoAd extends BaseRewardAd implements WindRewardVideoAdListener {

    private WindRewardVideoAd rewardVideoAd;

    public SigmobRewardVideoAd(com.zj.zjsdkplug.loader.AdLoader adLoader, Activity activity, AdInfo2 adInfo, AdLoadListener listener, AdEventListener config) {
        super(adLoader, activity, adInfo, listener, config);
    }

    @Override
    public void loadAd() {
        // Reset so show() refuses this ad until the new request's load success arrives.
        loaded = false;
        try {
            // config.uid goes into the request, whereas the interstitial adapters pass
            // an empty string.
            WindRewardAdRequest request = new WindRewardAdRequest(adInfo.adId, config.uid, null);
            request.setEnableKeepOn(true);
            rewardVideoAd = new WindRewardVideoAd(request);
            rewardVideoAd.setWindRewardVideoAdListener(this);
            rewardVideoAd.loadAd();
        } catch (Throwable e) {
            SdkLog.errorWithStack("RewardVideo", "loadAd error", e);
            if (loader != null)
                loader.onError(adInfo, 999000, "-99_" + ErrorFormatter.format(e));
        }
    }

    /**
     * Reports the not-ready error to listener itself, so callers only act on the boolean.
     */
    private boolean isReady() {
        // If rewardVideoAd is null, the inner isReady call throws, canShow stays false and the
        // check below reports 999001. The same error covers a load not yet confirmed and an SDK
        // that is not ready. The outer catch returns false without notifying the listener.
        try {
            boolean canShow = false;
            try {
                canShow = rewardVideoAd.isReady();
            } catch (Throwable ignored) {
            }
            if (rewardVideoAd == null || !loaded || !canShow) {
                if (listener != null)
                    listener.onError(adInfo, 999001, "成功加载广告后再进行广告展示！", true);
                return false;
            }
            return true;
        } catch (Throwable e) {
            SdkLog.errorWithStack("RewardVideo", "isReady error", e);
            return false;
        }
    }

    @Override
    public void show() {
        // Uses the activity given at construction.
        show(activity);
    }

    @Override
    public void show(Activity context) {
        if (isReady()) {
            // onShow is sent before the SDK show call, so the listener sees it even if show then
            // throws and -100_ is reported. onDisplay follows separately when playback starts.
            if (listener != null) listener.onShow(adInfo);
            try {
                rewardVideoAd.show(null);
            } catch (Throwable e) {
                SdkLog.errorWithStack("RewardVideo", "show error", e);
                if (listener != null)
                    listener.onError(adInfo, 999000, "-100_" + ErrorFormatter.format(e), true);
            }
        }
    }

    @Override
    public void onRewardAdPreLoadSuccess(String s) {
    }

    @Override
    public void onRewardAdPreLoadFail(String s) {
    }

    @Override
    public void onRewardAdLoadSuccess(String s) {
        loaded = true;
        if (loader != null) loader.onLoaded(adInfo, this);
    }

    @Override
    public void onRewardAdLoadError(WindAdError error, String s) {
        // The failure is recorded as an event only when a loader is present.
        if (loader != null) {
            loader.onError(adInfo, error.getErrorCode(), error.getMessage());

            AdLoader.recordEventWithError(adInfo, 4, error.getErrorCode(), error.getMessage());
        }
    }

    @Override
    public void onRewardAdPlayStart(String s) {
        if (listener != null) listener.onDisplay(adInfo);
    }

    @Override
    public void onRewardAdPlayEnd(String s) {
        if (listener != null) listener.onVideoComplete(adInfo);
    }

    @Override
    public void onRewardAdPlayError(WindAdError error, String s) {
        if (listener != null)
            listener.onError(adInfo, error.getErrorCode(), error.getMessage(), true);

        // The event is recorded here even when listener is null, unlike the load-error path.
        AdLoader.recordEventWithError(adInfo, 4, error.getErrorCode(), error.getMessage());
    }

    @Override
    public void onRewardAdClicked(String s) {
        if (listener != null) listener.onClick(adInfo);
    }

    @Override
    public void onRewardAdClosed(String s) {
        if (listener != null) listener.onClose(adInfo);
    }

    @Override
    public void onRewardAdRewarded(WindRewardInfo rewardInfo, String s) {
        if (listener != null) {
            try {
                // isReward decides: a rewarded callback with isReward false sends nothing. A null
                // rewardInfo or a throwing isReward is logged, and no reward is sent.
                if (rewardInfo.isReward()) {
                    listener.onReward(adInfo);
                }
            } catch (Throwable e) {
                SdkLog.errorWithStack("RewardVideo", "isReward error", e);
            }
        }
    }
}
