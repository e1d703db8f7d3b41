// Stand-in for the Sigmob ad SDK's com.sigmob.windad.Splash.WindSplashAD: a placeholder splash for a
// known placement, closing itself after a few seconds.
package com.sigmob.windad.Splash;

import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.Placeholder;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

public class WindSplashAD {
    static final long SPLASH_MILLIS = 3000;

    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        final WindAdError error = WindAds.refuse(request.placementId);
        Placeholder.post(() -> {
            if (error == null) {
                ready = true;
            }
            if (listener != null) {
                if (error != null) {
                    listener.onSplashAdLoadFail(error, request.placementId);
                } else {
                    listener.onSplashAdLoadSuccess(request.placementId);
                }
            }
        });
    }

    public void show(ViewGroup container) {
        if (!ready || container == null) {
            if (listener != null) {
                Placeholder.post(() -> listener.onSplashAdShowError(new WindAdError(600102, "ad not ready"), request.placementId));
            }
            return;
        }
        ready = false;
        View v = Placeholder.view(container.getContext());
        v.setOnClickListener(x -> {
            if (listener != null) {
                listener.onSplashAdClick(request.placementId);
            }
        });
        container.removeAllViews();
        container.addView(v);
        if (listener != null) {
            listener.onSplashAdShow(request.placementId);
        }
        Placeholder.postDelayed(() -> {
            container.removeView(v);
            if (listener != null) {
                listener.onSplashAdClose(request.placementId);
            }
        }, SPLASH_MILLIS);
    }
}
