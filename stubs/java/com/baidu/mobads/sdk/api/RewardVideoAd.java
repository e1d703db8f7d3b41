// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.RewardVideoAd: a placeholder reward video
// for a known ad place; shown full screen, it "plays" for a moment, then verifies the reward.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class RewardVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdShow();

        void onAdClick();

        void playCompletion();

        void onRewardVerify(boolean rewardVerify);

        void onAdSkip(float playScale);

        void onAdClose(float playScale);
    }

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void load() {
        final boolean known = Placeholder.knownSlot(adPlaceId);
        Placeholder.post(() -> {
            if (!known) {
                listener.onAdFailed(Placeholder.MSG_UNKNOWN_SLOT);
                return;
            }
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready || !(context instanceof Activity)) {
            return;
        }
        ready = false;
        final Dialog[] d = new Dialog[1];
        d[0] = Placeholder.showFullScreen((Activity) context, v -> listener.onAdClick());
        if (d[0] == null) {
            return;
        }
        listener.onAdShow();
        Placeholder.postDelayed(() -> {
            listener.playCompletion();
            listener.onRewardVerify(true);
            d[0].dismiss();
            listener.onAdClose(1f);
        }, Placeholder.PLAY_MILLIS);
    }
}
