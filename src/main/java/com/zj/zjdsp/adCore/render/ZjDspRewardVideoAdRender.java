package com.zj.zjdsp.adCore.render;

import android.app.Activity;
import android.content.Intent;

import com.zj.zjdsp.ZjDspRewardVideoActivity;
import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.ZjDspAdActions;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

import java.lang.ref.WeakReference;

/**
 * Plays a DSP reward (or full-screen) video in ZjDspRewardVideoActivity: showAd publishes this
 * render as the current one and opens the activity, which reports the play's events back through
 * the hand* methods; they go to the ad's listener.
 */
public class ZjDspRewardVideoAdRender {
    /** The activity's states of the ad's app (as the DSP names them) reach its view through this. */
    public interface InternalListener {
        void adStateChanged(String state);
    }

    private static WeakReference<ZjDspRewardVideoAdRender> currentRender = new WeakReference<>(null);

    public final ZjDspAdItemData adItemData;
    private final WeakReference<Activity> reference;
    private final ZjDspRewardVideoAdListener listener;
    private boolean rendered;

    public ZjDspRewardVideoAdRender(ZjDspAdItemData adItemData, WeakReference<Activity> reference, ZjDspRewardVideoAdListener listener) {
        this.adItemData = adItemData;
        this.reference = reference;
        this.listener = listener;
    }

    /** The render being played, for the activity; null when none. */
    public static ZjDspRewardVideoAdRender getCurrentRender() {
        return currentRender.get();
    }

    /** Checks the material: a video ad needs its video's address. */
    public void render(Activity activity) {
        rendered = adItemData != null && adItemData.video != null
                && adItemData.video.url != null && !adItemData.video.url.isEmpty();
    }

    /** Opens the player; false when there is nothing to play or no activity. */
    public boolean showAd(Activity activity) {
        Activity a = activity != null ? activity : reference.get();
        if (!rendered || a == null || a.isFinishing()) {
            handViewError(new ZjDspAdError(1008, rendered ? "activity is not running" : "no video"));
            return false;
        }
        currentRender = new WeakReference<>(this);
        a.startActivity(new Intent(a, ZjDspRewardVideoActivity.class));
        return true;
    }

    public void handAdShow() {
        ZjDspAdActions.onShow(adItemData);
        if (listener != null) {
            listener.onRewardVideoAdShow();
            listener.onRewardVideoAdExpose();
        }
    }

    public void handAdReward() {
        if (listener != null) listener.onRewardVideoAdReward(adItemData.tradeId);
    }

    public void handPlayCompletion() {
        if (listener != null) listener.onRewardVideoAdVideoComplete();
    }

    public void handViewAdClicked() {
        Activity a = reference.get();
        ZjDspAdActions.onClick(a, adItemData);
        if (listener != null) listener.onRewardVideoAdClick();
    }

    public void handViewClosed() {
        if (listener != null) listener.onRewardVideoAdClose();
    }

    public void handViewError(ZjDspAdError error) {
        if (listener != null) listener.onRewardVideoAdShowError(error);
    }
}
