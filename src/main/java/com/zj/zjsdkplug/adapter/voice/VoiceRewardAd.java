/*
 * Adapts the voice-read SDK's reward ad to the host's VoiceAdCallback. loadAd requests an ad for
 * the configured user, and the SDK answers through this object's load callbacks. showAd then plays
 * the ad with an inner listener that forwards show, close, error and reward events. User id and
 * nickname are read at load time and the reward name at show time, so they must be set before
 * those calls. Coin amounts from the SDK are scaled by the "sharing" ratio before the callback
 * sees them.
 */
package com.zj.zjsdkplug.adapter.voice;

import android.app.Activity;

import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdListener;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;
import com.zj.zjsdkplug.base.callback.VoiceAdCallback;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.core.ad.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

public class VoiceRewardAd extends AdAdapter implements VoiceAdLoadListener {
    private final static String EMPTY_STRING = "";
    private String rewardName = EMPTY_STRING;
    private String nickName = null;
    private    String userId;
    private final Activity activity;
    private final VoiceAdCallback listener;
    private final AdInfo2 adInfo;
    /**
     * Fraction of the SDK's coin amount that is passed on, parsed from the "sharing" param with a
     * default of 0.8. A non-numeric value makes the constructor throw NumberFormatException.
     */
    private final float rewardRatio;
    /**
     * Set when the ad appears and cleared by loadAd, so play errors are forwarded only until the
     * ad is shown.
     */
    private boolean adShown;

    public VoiceRewardAd(Activity activity, VoiceAdCallback listener, AdInfo2 adInfo) {
        this.activity = activity;
        this.listener = listener;
        this.adInfo = adInfo;
        rewardRatio = Float.parseFloat(adInfo.params.get("sharing", "0.8"));
    }

    /**
     * Asks the callback for a count using the scaled server reward, e.g. 100 coins at ratio 0.8
     * gives 80. A zero or negative answer, or a thrown error, falls back to a fixed table keyed by
     * rewardType: 1 gives 20, 2 gives 300, and any other value gives rewardType times 300, so 3
     * gives 900 and 0 gives 0.
     */
    private float computeReward(float serverReward, int rewardType, boolean isOpenBox) {
        float reward = 0f;
        try {
            if (listener != null) {
                reward = listener.getRewardCount((int) (serverReward * rewardRatio),
                        rewardType, isOpenBox);
            }
        } catch (Throwable t) {
            SdkLog.errorWithStack(EMPTY_STRING, "onGetRewardInfo error", t);
        }
        if (reward > 0)
            return reward;
        if (rewardType == 1)
            return 20;
        if (rewardType == 2)
            return 300;
        return rewardType * 300f;
    }

    @Override
    public void loadAd() {
        adShown = false;
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setUserId(userId)
                .mediaUserId(userId)
                .resourceId(adInfo.adId);
        // getMethod throws if the builder has no nickname method, so the nickname is applied only
        // when the loaded SDK supports it, and any failure is ignored.
        if (StringUtils2.isNotEmpty(nickName)) {
            try {
                adSlotBuilder.getClass().getMethod("nickname", String.class);
                adSlotBuilder.nickname(nickName);
            } catch (Throwable t) {
            }
        }
        AdSlot adSlot = adSlotBuilder.build();
        // Failures thrown synchronously are reported with code 999000 and a "-95_" prefixed
        // message. Asynchronous results arrive in onAdLoadError or onAdLoadSuccess.
        try {
            SpeechVoiceSdk.getAdManger().loadVoiceAd(
                    activity, adSlot,
                    VoiceRewardAd.this);
        } catch (Throwable t) {
            SdkLog.errorWithStack(EMPTY_STRING, "load error", t);
            if (listener != null) {
                listener.onError(adInfo, 999000,
                        "-95_" + ErrorFormatter.format(t), true);
            }
        }
    }

    public void setUserId2(String userId) {
        this.userId = userId;
    }

    /**
     * A fresh listener is built for each show, and a thrown error is reported the same way as a
     * load failure but with a "-96_" prefix.
     */
    public void showAd() {
        try {
            SpeechVoiceSdk.getAdManger().showVoiceAd(activity, new RewardAdListener());
        } catch (Throwable t) {
            SdkLog.errorWithStack(EMPTY_STRING, "show error", t);
            if (listener != null) {
                listener.onError(adInfo, 999000,
                        "-96_" + ErrorFormatter.format(t), true);
            }
        }
    }

    public void setRewardName(String name) {
        if (StringUtils2.isNotEmpty(name))
            rewardName = name;
    }

    public void setNickName(String nickName) {
        if (StringUtils2.isNotEmpty(nickName))
            this.nickName = nickName;
    }

    class RewardAdListener implements VoiceAdListener {
        public void onAdShow() {
            adShown = true;
            if (listener != null) {
                listener.onShow(adInfo);
            }
        }

        public AdReward getRewardInfo(float coin, AdReward reward, int delayTime) {
            return getRewardInfo(coin, reward, delayTime, false);
        }

        public AdReward getRewardInfo(float coin, AdReward reward, int delayTime, boolean isOpenBox) {
            try {
                reward.setRewardName(rewardName);
                // The SDK's delayTime argument is used as the reward type that selects the
                // fallback amount.
                reward.setRewardCount(computeReward(coin, delayTime, isOpenBox));
            } catch (Throwable t) {
                SdkLog.errorWithStack(EMPTY_STRING, "getRewardInfo error", t);
            }
            return reward;
        }

        public void onAdError(int errCode) {
            if (!adShown && listener != null) {
                listener.onError(adInfo, errCode, EMPTY_STRING, true);
                AdLoader.recordEventWithError(adInfo, 4, errCode, EMPTY_STRING);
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
            if (listener != null) {
                // The coin amount is scaled and truncated toward zero, so 3 coins at ratio 0.8
                // gives 2.
                listener.onRewardVerify(adInfo, (int) (coin * rewardRatio), delayTime, isOpenBox);
            }
        }
    }

    public void onAdLoadError(int code, String reason) {
        if (listener != null) {
            listener.onError(adInfo, code, reason, true);
            AdLoader.recordEventWithError(adInfo, 4, code, reason);
        }
    }

    public void onAdLoadSuccess(float coin, int readNum, int surplusReadNum) {
        if (listener == null) return;
        // A load with no remaining reads is reported as error 999005 instead of a loaded ad.
        if (surplusReadNum > 0) {
            listener.onLoaded(adInfo, this);
        } else {
            listener.onError(adInfo, 999005,
                    "今日红包已抢完", true);
            AdLoader.recordEventWithError(adInfo, 4, 999005,
                    "今日红包已抢完");
        }
    }
}
