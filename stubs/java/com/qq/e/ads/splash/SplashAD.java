// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.splash.SplashAD: a placeholder splash for a known
// placement, counting down and dismissing itself.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.Placeholder;

public class SplashAD {
    static final int SECONDS = 5;
    /** How long a loaded splash stays valid. */
    static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final Activity activity;
    private final String placementId;
    private final SplashADListener listener;
    private long expireAt;

    public SplashAD(Activity activity, String placementId, SplashADListener listener, int fetchDelayMillis) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener l) {
    }

    public void setRewardListener(ADRewardListener l) {
    }

    public int getECPM() {
        return 0;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public boolean isValid() {
        return expireAt > System.currentTimeMillis();
    }

    public void fetchAdOnly() {
        final String reason = GDTAdSdk.refuse(placementId);
        Placeholder.post(() -> {
            if (listener == null) {
                return;
            }
            if (reason != null) {
                listener.onNoAD(GDTAdSdk.error(reason));
                return;
            }
            expireAt = System.currentTimeMillis() + VALID_MILLIS;
            listener.onADLoaded(expireAt);
        });
    }

    public void fetchFullScreenAdOnly() {
        fetchAdOnly();
    }

    public void showAd(ViewGroup container) {
        if (!isValid() || container == null) {
            if (listener != null) {
                Placeholder.post(() -> listener.onNoAD(new com.qq.e.comm.util.AdError(4011, "ad not loaded or container is null")));
            }
            return;
        }
        expireAt = 0;
        View v = Placeholder.view(container.getContext());
        v.setOnClickListener(x -> {
            if (listener != null) {
                listener.onADClicked();
            }
        });
        container.removeAllViews();
        container.addView(v);
        if (listener != null) {
            listener.onADPresent();
            listener.onADExposure();
        }
        tick(container, v, SECONDS);
    }

    public void showFullScreenAd(ViewGroup container) {
        showAd(container);
    }

    private void tick(ViewGroup container, View v, int left) {
        if (listener != null) {
            listener.onADTick(left * 1000L);
        }
        if (left <= 0) {
            container.removeView(v);
            if (listener != null) {
                listener.onADDismissed();
            }
            return;
        }
        Placeholder.postDelayed(() -> tick(container, v, left - 1), 1000);
    }
}
