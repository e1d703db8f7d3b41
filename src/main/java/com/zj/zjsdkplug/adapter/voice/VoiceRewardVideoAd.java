package com.zj.zjsdkplug.adapter.voice;

import android.app.Activity;

import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdListener;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.zj.zjsdkplug.base.ad.BaseRewardAd;
import com.zj.zjsdkplug.base.callback.AdLoadListener;
import com.zj.zjsdkplug.base.event.AdEventListener;
import com.zj.zjsdkplug.base.load.AdLoadCallback;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.core.ad.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

public class VoiceRewardVideoAd extends BaseRewardAd implements VoiceAdLoadListener {
    private boolean rewarded;
    private AdSlot adSlot;

    public VoiceRewardVideoAd(AdLoadCallback loadCallback, Activity activity, AdInfo2 adInfo, AdLoadListener adListener, AdEventListener eventListener) {
        super(loadCallback, activity, adInfo, adListener, eventListener);
    }

    private float defaultRewardCount(int rewardType) {
        if (rewardType == 1) return 20;
        if (rewardType == 2) return 300;
        return rewardType * 300f;
    }

    private void doLoadAd() {
        adSlot = new AdSlot.Builder().mediaUserId(requestInfo.userId).setUserId(requestInfo.userId).resourceId(adInfo.adId).build();
        try {
            SpeechVoiceSdk.getAdManger().loadVoiceAd(activity, adSlot, this);
        } catch (Throwable t) {
            SdkLog.errorWithStack("RewardVideo", "load error", t);
            if (loadCallback != null) {
                loadCallback.onError(adInfo, 999000, "-95-1_" + ErrorFormatter.format(t));
            }
        }
    }

    @Override
    public void loadAd() {
        rewarded = false;
        adSlot = null;
        doLoadAd();
    }

    @Override
    public void showAd() {
        if (adListener != null) {
            adListener.onShowRequested(adInfo);
        }
        try {
            SpeechVoiceSdk.getAdManger().showVoiceAd(activity, new RewardVideoListener2());
        } catch (Throwable t) {
            SdkLog.errorWithStack("RewardVideo", "show error", t);
            if (adListener != null) {
                adListener.onError(adInfo, 999000, "-96-1_" + ErrorFormatter.format(t), true);
            }
        }
    }

    public void onAdLoadError(int code, String reason) {
        if (loadCallback != null) {
            loadCallback.onError(adInfo, code, reason);
            AdLoader.recordEventWithError(adInfo, 4, code, reason);
        }
    }

    public void onAdLoadSuccess(float coin, int readNum, int surplusReadNum) {
        if (loadCallback == null) return;
        if (surplusReadNum > 0) {
            loadCallback.onLoaded(adInfo, this);
        } else {
            loadCallback.onError(adInfo, 999005, "surplusReadNum <= 0");
            AdLoader.recordEventWithError(adInfo, 4, 999005, null);
        }
    }
    class RewardVideoListener2 implements VoiceAdListener {

        public void onAdShow() {
            if (adListener != null) {
                adListener.onAdShow(adInfo);
            }
        }

        public AdReward getRewardInfo(float coin, AdReward reward, int delayTime) {
            return getRewardInfo(coin, reward, delayTime, false);
        }

        public AdReward getRewardInfo(float coin, AdReward reward, int delayTime, boolean isOpenBox) {
            try {
                reward.setRewardName("");
                reward.setRewardCount(defaultRewardCount(delayTime));
            } catch (Throwable t) {
                SdkLog.errorWithStack("RewardVideo", "getRewardInfo error", t);
            }
            return reward;
        }

        public void onAdError(int errCode) {
            if (adListener != null) {
                adListener.onError(adInfo, errCode, "", true);
                AdLoader.recordEventWithError(adInfo, 4, errCode, "");
            }
        }

        public void onAdClose() {
            if (adListener != null) {
                adListener.onAdClose(adInfo);
            }
        }

        public void onRewardVerify(String s, float coin, int delayTime) {
            onRewardVerify(s, coin, delayTime, false);
        }

        public void onRewardVerify(String s, float coin, int delayTime, boolean isOpenBox) {
            if (rewarded) return;
            rewarded = true;
            if (adListener != null) {
                adListener.onReward(adInfo);
            }
        }
    }
}
