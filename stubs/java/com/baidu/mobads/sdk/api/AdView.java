// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.AdView: a placeholder banner for a known
// ad place; ready once its listener is set, shown when it is attached, clicked when tapped.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final String adPlaceId;
    private AdViewListener listener;
    private boolean destroyed;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
        View v = Placeholder.view(context);
        v.setOnClickListener(x -> {
            if (listener != null && !destroyed) {
                listener.onAdClick(null);
            }
        });
        addView(v);
    }

    public void setAppSid(String appSid) {
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
        final boolean known = Placeholder.knownSlot(adPlaceId);
        Placeholder.post(() -> {
            if (this.listener == null || destroyed) {
                return;
            }
            if (known) {
                this.listener.onAdReady(this);
            } else {
                this.listener.onAdFailed(Placeholder.MSG_UNKNOWN_SLOT);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && !destroyed) {
            listener.onAdShow(null);
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
