// Stand-in for the Mintegral ad SDK's com.mbridge.msdk.out.MBSplashHandler: a placeholder splash for a
// known unit, counting down its seconds and dismissing itself.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.MBridgeSDK;

public class MBSplashHandler {
    /** onDismiss type when the countdown ended. */
    static final int DISMISS_COUNTDOWN = 2;
    /** onLoadSuccessed / onLoadFailed reqType of a preload and of a load-and-show. */
    static final int REQ_PRELOAD = 1;
    static final int REQ_LOAD_AND_SHOW = 2;

    private final Activity activity;
    private final MBridgeIds ids;
    private final int countdownSeconds;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;

    public MBSplashHandler(Activity activity, String placementId, String unitId, boolean canSkip, int countdownSeconds) {
        this.activity = activity;
        this.ids = new MBridgeIds(placementId, unitId);
        this.countdownSeconds = countdownSeconds;
    }

    public void setLoadTimeOut(long timeout) {
    }

    public void setSplashLoadListener(MBSplashLoadListener l) {
        loadListener = l;
    }

    public void setSplashShowListener(MBSplashShowListener l) {
        showListener = l;
    }

    private String refuse() {
        if (!MBridgeSDK.isInitialized()) {
            return "sdk not initialized";
        }
        return Placeholder.knownSlot(ids.getPlacementId(), ids.getUnitId()) ? null : Placeholder.MSG_UNKNOWN_SLOT;
    }

    public void preLoad() {
        final String reason = refuse();
        Placeholder.post(() -> {
            if (reason == null) {
                ready = true;
            }
            if (loadListener != null) {
                if (reason == null) {
                    loadListener.onLoadSuccessed(ids, REQ_PRELOAD);
                } else {
                    loadListener.onLoadFailed(ids, reason, REQ_PRELOAD);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container) {
        if (!ready || container == null) {
            if (showListener != null) {
                Placeholder.post(() -> showListener.onShowFailed(ids, ready ? "container is null" : "ad not ready"));
            }
            return;
        }
        ready = false;
        View v = Placeholder.view(container.getContext());
        v.setOnClickListener(x -> {
            if (showListener != null) {
                showListener.onAdClicked(ids);
            }
        });
        container.removeAllViews();
        container.addView(v);
        if (showListener != null) {
            showListener.onShowSuccessed(ids);
        }
        tick(container, v, countdownSeconds);
    }

    private void tick(ViewGroup container, View v, int left) {
        if (showListener != null) {
            showListener.onAdTick(ids, left * 1000L);
        }
        if (left <= 0) {
            container.removeView(v);
            if (showListener != null) {
                showListener.onDismiss(ids, DISMISS_COUNTDOWN);
            }
            return;
        }
        Placeholder.postDelayed(() -> tick(container, v, left - 1), 1000);
    }

    public void loadAndShow(ViewGroup container) {
        final String reason = refuse();
        Placeholder.post(() -> {
            if (reason != null) {
                if (loadListener != null) {
                    loadListener.onLoadFailed(ids, reason, REQ_LOAD_AND_SHOW);
                }
                return;
            }
            ready = true;
            if (loadListener != null) {
                loadListener.onLoadSuccessed(ids, REQ_LOAD_AND_SHOW);
            }
            show(container);
        });
    }

    public void onDestroy() {
        loadListener = null;
        showListener = null;
    }
}
