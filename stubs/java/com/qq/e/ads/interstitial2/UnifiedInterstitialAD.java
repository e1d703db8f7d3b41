// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.interstitial2.UnifiedInterstitialAD: a placeholder
// interstitial (half or full screen) for a known placement; closing it is the user's tap outside.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.Placeholder;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String placementId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String placementId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener l) {
        mediaListener = l;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener l) {
    }

    /** The placeholder is an image ad, never a video. */
    public int getAdPatternType() {
        return AdData.PATTERN_IMAGE;
    }

    public int getECPM() {
        return 0;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public void loadAD() {
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    private void load() {
        final String reason = GDTAdSdk.refuse(placementId);
        Placeholder.post(() -> {
            if (listener == null) {
                return;
            }
            if (reason != null) {
                listener.onNoAD(GDTAdSdk.error(reason));
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
            listener.onVideoCached();
        });
    }

    public void show() {
        show(activity);
    }

    public void show(Activity host) {
        if (!loaded) {
            return;
        }
        loaded = false;
        dialog = Placeholder.showFullScreen(host, v -> {
            if (listener != null) {
                listener.onADClicked();
            }
        });
        if (dialog == null) {
            return;
        }
        dialog.setCancelable(true);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onADClosed();
            }
        });
        if (listener != null) {
            listener.onADOpened();
            listener.onADExposure();
        }
    }

    public void showAsPopupWindow() {
        show(activity);
    }

    public void showFullScreenAD(Activity host) {
        show(host);
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void destroy() {
        close();
        loaded = false;
    }
}
