// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.rewardvideo.RewardVideoAD: a placeholder reward
// video for a known placement, shown once, "played", rewarded and closed.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.Placeholder;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final Context context;
    private final String placementId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String placementId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener l) {
    }

    public int getECPM() {
        return 0;
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public void loadAD() {
        final String reason = GDTAdSdk.refuse(placementId);
        Placeholder.post(() -> {
            if (listener == null) {
                return;
            }
            if (reason != null) {
                listener.onError(GDTAdSdk.error(reason));
                return;
            }
            loaded = true;
            shown = false;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        showAD(context instanceof Activity ? (Activity) context : null);
    }

    public void showAD(Activity activity) {
        if (!isValid()) {
            if (listener != null) {
                Placeholder.post(() -> listener.onError(new com.qq.e.comm.util.AdError(4014, "ad not loaded or already shown")));
            }
            return;
        }
        shown = true;
        final Dialog dialog = Placeholder.showFullScreen(activity, v -> {
            if (listener != null) {
                listener.onADClick();
            }
        });
        if (dialog == null) {
            if (listener != null) {
                Placeholder.post(() -> listener.onError(new com.qq.e.comm.util.AdError(4015, "activity is null or finishing")));
            }
            return;
        }
        if (listener != null) {
            listener.onADShow();
            listener.onADExpose();
        }
        Placeholder.postDelayed(() -> {
            if (listener != null) {
                Map<String, Object> m = new HashMap<>();
                m.put("transId", placementId + ":" + System.currentTimeMillis());
                listener.onVideoComplete();
                listener.onReward(m);
            }
            dialog.dismiss();
            if (listener != null) {
                listener.onADClose();
            }
        }, Placeholder.PLAY_MILLIS);
    }
}
