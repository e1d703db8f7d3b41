// Stand-in for the Sigmob ad SDK's com.sigmob.windad.interstitial.WindInterstitialAd: a placeholder
// interstitial for a known placement, shown over the foreground activity and closed by the user.
package com.sigmob.windad.interstitial;

import android.app.Dialog;

import com.sigmob.windad.Placeholder;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Map;

public class WindInterstitialAd {
    private final WindInterstitialAdRequest request;
    private WindInterstitialAdListener listener;
    private boolean ready;

    public WindInterstitialAd(WindInterstitialAdRequest request) {
        this.request = request;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener l) {
        listener = l;
    }

    public void loadAd() {
        final WindAdError error = WindAds.refuse(request.placementId);
        Placeholder.post(() -> {
            if (error == null) {
                ready = true;
            }
            if (listener != null) {
                if (error != null) {
                    listener.onInterstitialAdLoadError(error, request.placementId);
                } else {
                    listener.onInterstitialAdPreLoadSuccess(request.placementId);
                    listener.onInterstitialAdLoadSuccess(request.placementId);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Map<String, Object> options) {
        final WindInterstitialAdListener l = listener;
        Dialog d = ready ? Placeholder.showFullScreen(WindAds.foregroundActivity(), v -> {
            if (l != null) {
                l.onInterstitialAdClicked(request.placementId);
            }
        }) : null;
        if (d == null) {
            if (l != null) {
                Placeholder.post(() -> l.onInterstitialAdPlayError(new WindAdError(600102, ready ? "no activity to show over" : "ad not ready"), request.placementId));
            }
            return;
        }
        ready = false;
        d.setCancelable(true);
        d.setOnDismissListener(x -> {
            if (l != null) {
                l.onInterstitialAdPlayEnd(request.placementId);
                l.onInterstitialAdClosed(request.placementId);
            }
        });
        if (l != null) {
            l.onInterstitialAdPlayStart(request.placementId);
        }
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
