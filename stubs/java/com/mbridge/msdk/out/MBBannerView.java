// Stand-in for the Mintegral ad SDK's com.mbridge.msdk.out.MBBannerView: a banner view that shows the
// placeholder for a known unit.
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

import com.mbridge.msdk.MBridgeSDK;

public class MBBannerView extends FrameLayout {
    private MBridgeIds ids = new MBridgeIds(null, null);
    private BannerAdListener listener;
    private boolean released;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final String reason = !MBridgeSDK.isInitialized() ? "sdk not initialized"
                : !Placeholder.knownSlot(ids.getPlacementId(), ids.getUnitId()) ? Placeholder.MSG_UNKNOWN_SLOT : null;
        Placeholder.post(() -> {
            if (released) {
                return;
            }
            if (reason != null) {
                if (listener != null) {
                    listener.onLoadFailed(ids, reason);
                }
                return;
            }
            removeAllViews();
            addView(Placeholder.view(getContext()));
            setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(ids);
                }
            });
            if (listener != null) {
                listener.onLoadSuccessed(ids);
                listener.onLogImpression(ids);
            }
        });
    }

    public void release() {
        released = true;
        removeAllViews();
        listener = null;
    }
}
