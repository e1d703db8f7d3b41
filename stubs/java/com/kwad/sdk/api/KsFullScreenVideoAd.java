// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsFullScreenVideoAd: shows the placeholder full
// screen once, "plays" it and closes.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;

public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;
    private int bidEcpm;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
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

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        final FullScreenVideoAdInteractionListener l = listener;
        final Dialog dialog = shown ? null : Placeholder.showFullScreen(activity, v -> {
            if (l != null) {
                l.onAdClicked();
            }
        });
        if (dialog == null) {
            if (l != null) {
                Placeholder.post(() -> l.onVideoPlayError(shown ? 1 : 2, 0));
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
            }
            dialog.dismiss();
            if (l != null) {
                l.onPageDismiss();
            }
        }, Placeholder.PLAY_MILLIS);
    }
}
