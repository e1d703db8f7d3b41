// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsSplashScreenAd: the placeholder splash view,
// which ends by itself after a few seconds.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {
    static final long SPLASH_MILLIS = 3000;

    private boolean used;
    private int bidEcpm;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    public boolean isAdEnable() {
        return !used;
    }

    public int getECPM() {
        return bidEcpm;
    }

    public void setBidEcpm(int ecpm) {
        bidEcpm = ecpm;
    }

    public View getView(Context context, SplashScreenAdInteractionListener l) {
        used = true;
        View v = Placeholder.view(context);
        v.setOnClickListener(x -> {
            if (l != null) {
                l.onAdClicked();
            }
        });
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (l != null) {
                    l.onAdShowStart();
                    Placeholder.postDelayed(l::onAdShowEnd, SPLASH_MILLIS);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        return v;
    }
}
