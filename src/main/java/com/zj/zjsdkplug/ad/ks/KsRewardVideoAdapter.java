/*
 * Wraps a KsAdSDK reward video ad for this plugin's reward-ad contract and for bidding. loadAd
 * clears the current ad, parses the position id and asks the SDK load manager for a reward video.
 * The static RewardVideoLoadListener stores the first ad and tells the loader. show checks that
 * the SDK still reports the ad as usable, notifies the listener and plays the ad. It registers
 * this adapter so that playback, click and reward-verify callbacks reach the load listener. The
 * eCPM getters read the stored ad and differ only in their fallback value.
 */
package com.zj.zjsdkplug.ad.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zj.zjsdkplug.base.ad.BiddingAdapter;
import com.zj.zjsdkplug.base.ad.BaseRewardAd;
import com.zj.zjsdkplug.ad.listener.AdLoadListener;
import com.zj.zjsdkplug.ad.params.AdEventListener;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.core.ad.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.List;

/**
 * 快手广告源
 */
public class KsRewardVideoAdapter extends BaseRewardAd implements KsRewardVideoAd.RewardAdInteractionListener, BiddingAdapter {
    /**
     * Holds the ad from the last successful load. loadAd resets it to null, so a failed reload
     * leaves no ad to show.
     */
    private KsRewardVideoAd rewardVideoAd;

    {
        rewardVideoAd = null;
    }

    public KsRewardVideoAdapter(com.zj.zjsdkplug.loader.AdLoader queenAd, Activity activity, AdInfo2 adInfo, AdLoadListener listener, AdEventListener config) {
        super(queenAd, activity, adInfo, listener, config);
    }

    /**
     * Being static, this class can reach the adapter only through the reference passed in by
     * loadAd.
     */
    private static class RewardVideoLoadListener implements KsLoadManager.RewardVideoAdListener {
        private final KsRewardVideoAdapter adapter;

        RewardVideoLoadListener(KsRewardVideoAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onError(int errCode, String msg) {
            if(adapter.loader != null) {
                adapter.loader.onError(adapter.adInfo, errCode, msg);
                // The error event is recorded only when the loader is non-null.
                AdLoader.recordEventWithError(adapter.adInfo, 4, errCode, msg);
            }
        }

        public void onRequestResult(int i) {
        }

        @Override
        public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
            // With no load listener the result is discarded and rewardVideoAd stays null, so
            // isReady keeps returning false.
            if(adapter.loader == null) {
                return;
            }
            if(list != null && list.size() > 0) {
                // The ad is stored before onLoaded runs, so the loader can call show or isReady
                // from inside that callback.
                adapter.rewardVideoAd = list.get(0);
                adapter.loader.onLoaded(adapter.adInfo, adapter);
            } else {
                // An empty or null list counts as a load failure with code 999986.
                adapter.loader.onError(adapter.adInfo, 999986, "adList is empty");
            }
        }

        @Override
        public void onRewardVideoResult(List<KsRewardVideoAd> list) {
        }
    }

    @Override
    public void loadAd() {
        // Cleared before the request, so show and isReady report no ad until the new result
        // arrives.
        rewardVideoAd = null;
        KsLoadManager adManager = KsAdSDK.getLoadManager();
        if (adManager == null) {
            if(loader != null) {
                loader.onError(adInfo, 999988, "SDK初始化异常");
            }
            return;
        }
        long posId;
        try {
            // A non-numeric ad id, such as "abc", is reported as 999987, and no request is sent.
            posId = Long.parseLong(adInfo.adId);
        } catch (NumberFormatException e) {
            if(loader != null) {
                loader.onError(adInfo, 999987, "posId解析异常");
            }
            return;
        }

        try {
            KsScene scene = new KsScene.Builder(posId).build();
            // The result comes back asynchronously through RewardVideoLoadListener.
            adManager.loadRewardVideoAd(scene, new RewardVideoLoadListener(this));
        } catch (Throwable t) {
            SdkLog.errorWithStack("RewardVideo", "loadRewardVideoAd error",t);
            if (loader != null) {
                // Load exceptions use the -91_ prefix and show exceptions use -92_, both under
                // code 999000.
                loader.onError(adInfo, 999000, "-91_" + ErrorFormatter.format(t));
            }
        }
    }

    @Override
    public void show(Activity activity) {
        try {
            // Unlike the full-screen adapter, readiness here is the SDK's own isAdEnable check,
            // not a local flag.
            if (rewardVideoAd == null || !rewardVideoAd.isAdEnable()) {
                if (this.listener != null) {
                    this.listener.onError(adInfo, 999001, "暂无可用激励视频广告，请等待缓存加载或者重新刷新", true);
                }
                return;
            }
            if (this.listener != null) {
                // onShow fires before the SDK is asked to play, even if showRewardVideoAd then
                // throws. onDisplay follows later, when playback actually starts.
                this.listener.onShow(adInfo);
            }
            rewardVideoAd.setRewardAdInteractionListener(this);
            rewardVideoAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(config.soundOn)
                    .build());
        } catch (Throwable t) {
            SdkLog.errorWithStack("RewardVideo", "showRewardVideoAd error",t);
            if (listener != null) {
                listener.onError(adInfo, 999000, "-92_" + ErrorFormatter.format(t), true);
            }
        }
    }

    @Override
    public void sendNotification(boolean isWin, int currentEcpm, int previousEcpm, int downParseLevel) {
        try {
            if (rewardVideoAd == null) {
                return;
            }
            if (isWin) {
                // Only a win is reported, and it passes previousEcpm as the bid price.
                rewardVideoAd.setBidEcpm(previousEcpm);
            }
        } catch (Throwable t) {
            SdkLog.warnWithStack("RewardVideo", "setBidEcpm error",t);
        }
    }

    @Override
    public void show() {
        // The no-argument form plays in the activity the adapter was built with.
        show(activity);
    }

    @Override
    public String getAdId() {
        if (adInfo != null) {
            return adInfo.adId;
        }
        return "";
    }

    @Override
    public int getBidEcpm() {
        // This returns -1 when there is no ad or the SDK throws. getEcpm returns 0 in the
        // same cases.
        try {
            if (rewardVideoAd != null) {
                return rewardVideoAd.getECPM();
            }
        } catch (Throwable t) {
            SdkLog.errorWithStack("RewardVideo", "hECPM error",t);
        }
        return -1;
    }

    @Override
    public boolean isReady() {
        try {
            return rewardVideoAd != null && rewardVideoAd.isAdEnable();
        } catch (Throwable t) {
            SdkLog.warnWithStack("RewardVideo", "isAdEnable error",t);
        }
        return false;
    }

    @Override
    public int getEcpm() {
        try {
            if (rewardVideoAd != null) {
                return rewardVideoAd.getECPM();
            }
        } catch (Throwable t) {
            SdkLog.errorWithStack("RewardVideo", "getECPM error",t);
        }
        return 0;
    }

    @Override
    public void onPageDismiss() {
        if (listener != null) {
            // The SDK's page dismiss is reported as onClose.
            listener.onClose(adInfo);
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (listener != null) {
            listener.onDisplay(adInfo);
        }
    }

    @Override
    public void onVideoPlayEnd() {
        if (listener != null) {
            listener.onVideoComplete(adInfo);
        }
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
        if (listener != null) {
            listener.onError(adInfo,
                    what, Integer.toString(extra), true);
            // Recorded only when a listener exists, matching the load-error path.
            AdLoader.recordEventWithError(adInfo, 4, what, Integer.toString(extra));
        }
    }

    @Override
    public void onVideoSkipToEnd(long l) {

    }

    @Override
    public void onRewardVerify() {
        if (listener != null) {
            // Rewards are granted only through this callback. The step and extra reward callbacks
            // below do nothing.
            listener.onReward(adInfo);
        }
    }

    @Override
    public void onRewardStepVerify(int i, int i1) {

    }

    @Override
    public void onExtraRewardVerify(int i) {

    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            // Clicks are forwarded unchanged to the load listener.
            listener.onClick(adInfo);
        }
    }
}
