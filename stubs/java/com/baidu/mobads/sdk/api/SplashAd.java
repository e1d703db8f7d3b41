// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.SplashAd: a placeholder splash for a known
// ad place; shown in a container, it stays a moment (the countdown), then is dismissed.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private final Context context;
    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private boolean ready;
    private View shown;

    public SplashAd(Context context, String adPlaceId, RequestParameters params, SplashInteractionListener listener) {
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
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        if (!ready || container == null) {
            return;
        }
        ready = false;
        final View v = Placeholder.view(context);
        v.setOnClickListener(x -> listener.onAdClick());
        container.addView(v);
        shown = v;
        listener.onAdPresent();
        Placeholder.postDelayed(() -> {
            if (shown != null && shown.getParent() instanceof ViewGroup) {
                ((ViewGroup) shown.getParent()).removeView(shown);
            }
            shown = null;
            listener.onAdDismissed();
        }, Placeholder.PLAY_MILLIS);
    }

    public void destroy() {
        ready = false;
    }
}
