// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsRewardVideoAd: shows the placeholder full
// screen once, "plays" it, verifies the reward and closes.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean shown;
    private int bidEcpm;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public int getECPM() {
        return bidEcpm;
    }

    public void setBidEcpm(int ecpm) {
        bidEcpm = ecpm;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        final RewardAdInteractionListener l = listener;
        if (shown) {
            if (l != null) {
                Placeholder.post(() -> l.onVideoPlayError(1, 0));
            }
            return;
        }
        final Dialog dialog = Placeholder.showFullScreen(activity, v -> {
            if (l != null) {
                l.onAdClicked();
            }
        });
        if (dialog == null) {
            if (l != null) {
                Placeholder.post(() -> l.onVideoPlayError(2, 0));
            }
            return;
        }
        shown = true;
        if (l != null) {
            l.onVideoPlayStart();
        }
        Placeholder.postDelayed(() -> {
            if (l != null) {
                l.onVideoPlayEnd();
                l.onRewardVerify();
            }
            dialog.dismiss();
            if (l != null) {
                l.onPageDismiss();
            }
        }, Placeholder.PLAY_MILLIS);
    }
}
