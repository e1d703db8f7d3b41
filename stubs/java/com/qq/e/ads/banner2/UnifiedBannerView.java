// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.banner2.UnifiedBannerView: a banner view that
// shows the placeholder for a known placement.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.Placeholder;

public class UnifiedBannerView extends FrameLayout {
    private final String placementId;
    private UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String placementId, UnifiedBannerADListener listener) {
        super(activity);
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        final String reason = GDTAdSdk.refuse(placementId);
        Placeholder.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (reason != null) {
                listener.onNoAD(GDTAdSdk.error(reason));
                return;
            }
            removeAllViews();
            addView(Placeholder.view(getContext()));
            setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
        listener = null;
    }
}
