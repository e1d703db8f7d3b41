// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsInterstitialAd: the placeholder in a dialog the
// user closes.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;

public class KsInterstitialAd {
    private AdInteractionListener listener;
    private int bidEcpm;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getECPM() {
        return bidEcpm;
    }

    public void setBidEcpm(int ecpm) {
        bidEcpm = ecpm;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        final AdInteractionListener l = listener;
        Dialog d = Placeholder.showFullScreen(activity, v -> {
            if (l != null) {
                l.onAdClicked();
            }
        });
        if (d == null) {
            return;
        }
        d.setCancelable(true);
        d.setOnDismissListener(x -> {
            if (l != null) {
                l.onAdClosed();
                l.onPageDismiss();
            }
        });
        if (l != null) {
            l.onAdShow();
        }
    }
}
