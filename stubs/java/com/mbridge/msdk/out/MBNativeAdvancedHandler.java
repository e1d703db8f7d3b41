// Stand-in for the Mintegral ad SDK's com.mbridge.msdk.out.MBNativeAdvancedHandler: a rendered native
// ad (the placeholder view) for a known unit.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.MBridgeSDK;

public class MBNativeAdvancedHandler {
    private final Activity activity;
    private final MBridgeIds ids;
    private NativeAdvancedAdListener listener;
    private ViewGroup adView;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void setNativeViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
    }

    public void setPlayMuteState(int state) {
    }

    public void autoLoopPlay(int mode) {
    }

    public void load() {
        final String reason = !MBridgeSDK.isInitialized() ? "sdk not initialized"
                : !Placeholder.knownSlot(ids.getPlacementId(), ids.getUnitId()) ? Placeholder.MSG_UNKNOWN_SLOT : null;
        Placeholder.post(() -> {
            if (reason != null || activity == null) {
                if (listener != null) {
                    listener.onLoadFailed(ids, reason != null ? reason : "activity is null");
                }
                return;
            }
            FrameLayout box = new FrameLayout(activity);
            View v = Placeholder.view(activity);
            v.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            v.setOnClickListener(x -> {
                if (listener != null) {
                    listener.onClick(ids);
                }
            });
            box.addView(v);
            adView = box;
            if (listener != null) {
                listener.onLoadSuccessed(ids);
            }
        });
    }

    /** The loaded ad's view; null before a load succeeded. */
    public ViewGroup getAdViewGroup() {
        return adView;
    }

    public void release() {
        adView = null;
        listener = null;
    }
}
