/*
 * Wraps the same voice-read SDK ad as a BaseRewardAd. Load results go to the loader, while
 * display, show, close, error and reward events go to the listener. loadAd clears per-load state
 * and builds a slot from config.uid; show sends onDisplay and then hands an inner listener to the
 * SDK. The reward count shown in the ad comes only from a fixed table, and the host is told of a
 * reward at most once per load.
 */
package com.zj.zjsdkplug.adapter.voice;

import android.app.Activity;

import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdListener;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.zj.zjsdkplug.base.ad.BaseRewardAd;
import com.zj.zjsdkplug.ad.listener.AdLoadListener;
import com.zj.zjsdkplug.ad.params.AdEventListener;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.core.ad.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

public class VoiceRewardVideoAd extends BaseRewardAd implements VoiceAdLoadListener {
    /**
     * Guards onReward so that repeated verify callbacks within one load report a single reward. It
     * is reset by loadAd.
     */
    private boolean rewarded;
    private AdSlot adSlot;

    public VoiceRewardVideoAd(com.zj.zjsdkplug.loader.AdLoader loader, Activity activity, AdInfo2 adInfo, AdLoadListener listener, AdEventListener config) {
        super(loader, activity, adInfo, listener, config);
    }

    /**
     * Fixed reward table keyed by type: 1 gives 20, 2 gives 300, and other values give the type
     * times 300, e.g. 4 gives 1200.
     */
    private float defaultRewardCount(int rewardType) {
        if (rewardType == 1) return 20;
        if (rewardType == 2) return 300;
        return rewardType * 300f;
    }

    private void doLoadAd() {
        // The same uid is sent as both the media user id and the user id.
        adSlot = new AdSlot.Builder().mediaUserId(config.uid).setUserId(config.uid).resourceId(adInfo.adId).build();
        try {
            SpeechVoiceSdk.getAdManger().loadVoiceAd(activity, adSlot, this);
        } catch (Throwable t) {
            SdkLog.errorWithStack("RewardVideo", "load error", t);
            if (loader != null) {
                loader.onError(adInfo, 999000, "-95-1_" + ErrorFormatter.format(t));
            }
        }
    }

    @Override
    public void loadAd() {
        // Both fields are reset before each load, so a reused instance can reward again.
        rewarded = false;
        adSlot = null;
        doLoadAd();
    }

    @Override
    public void show() {
        // onDisplay fires before the SDK show call, so it is sent even if showVoiceAd then throws.
        if (listener != null) {
            listener.onDisplay(adInfo);
        }
        try {
            SpeechVoiceSdk.getAdManger().showVoiceAd(activity, new RewardVideoListener2());
        } catch (Throwable t) {
            SdkLog.errorWithStack("RewardVideo", "show error", t);
            if (listener != null) {
                listener.onError(adInfo, 999000, "-96-1_" + ErrorFormatter.format(t), true);
            }
        }
    }

    public void onAdLoadError(int code, String reason) {
        if (loader != null) {
            loader.onError(adInfo, code, reason);
            AdLoader.recordEventWithError(adInfo, 4, code, reason);
        }
    }

    public void onAdLoadSuccess(float coin, int readNum, int surplusReadNum) {
        // With no loader, load results are dropped. A load that succeeds but has no remaining
        // reads is reported as error 999005 instead of a loaded ad.
        if (loader == null) return;
        if (surplusReadNum > 0) {
            loader.onLoaded(adInfo, this);
        } else {
            loader.onError(adInfo, 999005, "surplusReadNum <= 0");
            AdLoader.recordEventWithError(adInfo, 4, 999005, null);
        }
    }
    class RewardVideoListener2 implements VoiceAdListener {

        public void onAdShow() {
            if (listener != null) {
                listener.onShow(adInfo);
            }
        }

        public AdReward getRewardInfo(float coin, AdReward reward, int delayTime) {
            return getRewardInfo(coin, reward, delayTime, false);
        }

        public AdReward getRewardInfo(float coin, AdReward reward, int delayTime, boolean isOpenBox) {
            try {
                reward.setRewardName("");
                // The coin amount is ignored here; delayTime alone picks the entry from the
                // default table.
                reward.setRewardCount(defaultRewardCount(delayTime));
            } catch (Throwable t) {
                SdkLog.errorWithStack("RewardVideo", "getRewardInfo error", t);
            }
            return reward;
        }

        public void onAdError(int errCode) {
            // Play errors are forwarded whenever a listener exists, even after the ad has shown,
            // and always with an empty message.
            if (listener != null) {
                listener.onError(adInfo, errCode, "", true);
                AdLoader.recordEventWithError(adInfo, 4, errCode, "");
            }
        }

        public void onAdClose() {
            if (listener != null) {
                listener.onClose(adInfo);
            }
        }

        public void onRewardVerify(String s, float coin, int delayTime) {
            onRewardVerify(s, coin, delayTime, false);
        }

        public void onRewardVerify(String s, float coin, int delayTime, boolean isOpenBox) {
            if (rewarded) return;
            rewarded = true;
            if (listener != null) {
                listener.onReward(adInfo);
            }
        }
    }
}
