// Stand-in for the XLX voice-read ad SDK's entry com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk: init
// with an app id, and its ad manager, which loads a placeholder read ad for a resource id and shows it
// (the user "reads" it, the reward is verified, it closes).
package com.xlx.speech.voicereadsdk.entrance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.bean.VoiceConfig;

public class SpeechVoiceSdk {
    /** Coins a read ad offers, reads allowed a day. */
    static final float COIN = 1f;
    static final int READS_PER_DAY = 10;
    static final long READ_MILLIS = 1000;
    static final int ERROR_NOT_INIT = 1001;
    static final int ERROR_UNKNOWN_RESOURCE = 1002;
    static final int ERROR_SHOW = 1003;

    private static final SpeechVoiceSdk MANAGER = new SpeechVoiceSdk();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile VoiceConfig config;

    private AdSlot loaded;
    private int reads;

    public static void init(Context context, VoiceConfig cfg) {
        if (context != null && cfg != null && cfg.getAppId() != null && !cfg.getAppId().isEmpty()) {
            config = cfg;
        }
    }

    public static SpeechVoiceSdk getAdManger() {
        return MANAGER;
    }

    public void loadVoiceAd(Context context, AdSlot slot, VoiceAdLoadListener l) {
        MAIN.post(() -> {
            if (config == null) {
                l.onAdLoadError(ERROR_NOT_INIT, "sdk not initialized");
            } else if (slot == null || slot.getResourceId() == null || slot.getResourceId().isEmpty()) {
                l.onAdLoadError(ERROR_UNKNOWN_RESOURCE, "resource id is invalid");
            } else {
                loaded = slot;
                l.onAdLoadSuccess(COIN, reads, Math.max(0, READS_PER_DAY - reads));
            }
        });
    }

    public void showVoiceAd(Context context, VoiceAdListener l) {
        if (loaded == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            MAIN.post(() -> l.onAdError(ERROR_SHOW));
            return;
        }
        AdSlot slot = loaded;
        loaded = null;
        TextView v = new TextView(context);
        v.setText("AD");
        v.setTextSize(24);
        v.setTextColor(Color.WHITE);
        v.setGravity(Gravity.CENTER);
        v.setBackgroundColor(Color.rgb(0x33, 0x66, 0xcc));
        Dialog d = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        d.setContentView(v);
        d.setCancelable(false);
        d.show();
        l.onAdShow();
        MAIN.postDelayed(() -> {
            AdReward reward = l.getRewardInfo(COIN, new AdReward(COIN), 0);
            reads++;
            l.onRewardVerify(slot.getResourceId(), reward == null ? COIN : reward.getRewardCount(), 0);
            d.dismiss();
            l.onAdClose();
        }, READ_MILLIS);
    }
}
