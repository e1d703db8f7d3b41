// Stand-in for the Pangle (CSJ) ad SDK's com.bytedance.sdk.openadsdk.TTRewardVideoAd: shows the
// placeholder full screen, "plays" it, gives the reward the slot asked for and closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** An ad is shown once; showing it again, or without an activity, is a video error. */
    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        if (shown || activity == null) {
            if (l != null) {
                Placeholder.post(l::onVideoError);
            }
            return;
        }
        shown = true;
        final Dialog dialog = Placeholder.showFullScreen(activity, v -> {
            if (l != null) {
                l.onAdVideoBarClick();
            }
        });
        if (dialog == null) {
            if (l != null) {
                Placeholder.post(l::onVideoError);
            }
            return;
        }
        if (l != null) {
            l.onAdShow();
        }
        Placeholder.postDelayed(() -> {
            if (l != null) {
                l.onVideoComplete();
                l.onRewardVerify(true, 1, "", 0, "");
                Bundle extra = new Bundle();
                extra.putString("mediaExtra", slot.getMediaExtra());
                l.onRewardArrived(true, 0, extra);
            }
            dialog.dismiss();
            if (l != null) {
                l.onAdClose();
            }
        }, Placeholder.PLAY_MILLIS);
    }
}
