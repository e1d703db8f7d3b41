// Stand-in helper for the Mintegral (com.mbridge.msdk) ad SDK stand-ins: the full-screen video ads'
// common part (load for a known unit, show the placeholder once, "play" it, close).
package com.mbridge.msdk.out;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;

public final class VideoPlayer {
    /** What the ad tells its listener. */
    public interface Events {
        void loaded(MBridgeIds ids);

        void loadFailed(MBridgeIds ids, String error);

        void shown(MBridgeIds ids);

        void showFailed(MBridgeIds ids, String error);

        void clicked(MBridgeIds ids);

        void completed(MBridgeIds ids);

        void closed(MBridgeIds ids, RewardInfo info);
    }

    private final Context context;
    private final MBridgeIds ids;
    private boolean ready;

    public VideoPlayer(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public boolean isReady() {
        return ready;
    }

    public void load(Events events) {
        final String reason = !MBridgeSDK.isInitialized() ? "sdk not initialized"
                : !Placeholder.knownSlot(ids.getPlacementId(), ids.getUnitId()) ? Placeholder.MSG_UNKNOWN_SLOT : null;
        Placeholder.post(() -> {
            if (events == null) {
                return;
            }
            if (reason != null) {
                events.loadFailed(ids, reason);
            } else {
                ready = true;
                events.loaded(ids);
            }
        });
    }

    public void show(Events events) {
        if (!ready || !(context instanceof Activity)) {
            if (events != null) {
                Placeholder.post(() -> events.showFailed(ids, ready ? "no activity" : "ad not ready"));
            }
            return;
        }
        ready = false;
        final Dialog dialog = Placeholder.showFullScreen((Activity) context, v -> {
            if (events != null) {
                events.clicked(ids);
            }
        });
        if (dialog == null) {
            if (events != null) {
                Placeholder.post(() -> events.showFailed(ids, "activity is finishing"));
            }
            return;
        }
        if (events != null) {
            events.shown(ids);
        }
        Placeholder.postDelayed(() -> {
            if (events != null) {
                events.completed(ids);
            }
            dialog.dismiss();
            if (events != null) {
                events.closed(ids, new RewardInfo(true));
            }
        }, Placeholder.PLAY_MILLIS);
    }
}
