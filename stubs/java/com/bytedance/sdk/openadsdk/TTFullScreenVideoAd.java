// Stand-in for the Pangle (CSJ) ad SDK's com.bytedance.sdk.openadsdk.TTFullScreenVideoAd: shows the
// placeholder full screen, "plays" it and closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        final Dialog dialog = Placeholder.showFullScreen(activity, v -> {
            if (l != null) {
                l.onAdVideoBarClick();
            }
        });
        if (dialog == null) {
            return;
        }
        if (l != null) {
            l.onAdShow();
        }
        Placeholder.postDelayed(() -> {
            if (l != null) {
                l.onVideoComplete();
            }
            dialog.dismiss();
            if (l != null) {
                l.onAdClose();
            }
        }, Placeholder.PLAY_MILLIS);
    }
}
