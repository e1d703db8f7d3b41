/*
 * Wraps one already-loaded template ad so a caller can show it in a container of its own and hear
 * about render results and close events. render registers a dislike callback, fetches the ad's
 * view through getExpressAdView, attaches it to the given container and reports success or failure
 * to the listener set beforehand. The dislike callback later detaches that same stored view and
 * reports a close. The listener must be set before render for any of these events to be delivered.
 */
package com.zj.zjsdkplug.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

/**
 * 模板广告
 */

class ExpressNativeAd implements ZjNativeAd {

    private static final String TAG = "NativeExpressAda";
    Activity activity;
    TTNativeExpressAd nativeAd;
    ZjNativeAd.FeedFullVideoAdInteractionListener listener;
    /**
     * Written by render and read by the dislike callback, so a dislike removes exactly the view
     * that render attached.
     */
    private View expressView;

    public ExpressNativeAd(Activity activity, TTNativeExpressAd nativeAd) {
        this.nativeAd = nativeAd;
        this.activity = activity;
    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener highEcpmAdInteractionListener) {
        this.listener = highEcpmAdInteractionListener;
    }

    @SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef"})
    @Override
    public void render(ViewGroup container) {
        try {
            // Registered before the view is fetched, so it is in place even when the view is
            // missing and render reports a failure.
            nativeAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // The view is null when getExpressAdView returned nothing, so there is nothing
                    // to detach and only the close is reported.
                    if (expressView != null) {
                        if (expressView.getParent() != null) {
                            ((ViewGroup) expressView.getParent()).removeView(expressView);
                        }
                    }
                    if (listener != null) listener.onZjAdClose();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onShow() {
                }
            });
            expressView = getExpressAdView();
            if (expressView != null) {
                // The container is emptied first so it shows only this ad.
                container.removeAllViews();
                // An Android view can have only one parent, so addView would throw if the view
                // were still attached elsewhere, for example after an earlier render into another
                // container.
                if (expressView.getParent() != null) {
                    ((ViewGroup) expressView.getParent()).removeView(expressView);
                }
                container.addView(expressView);
                // Success is reported with a null view and zero sizes, not the measured ones.
                if (listener != null) listener.onRenderSuccess(null, 0, 0);
            } else {
                // A missing view is reported as a render failure with code 999000, not thrown.
                if (listener != null)
                    listener.onRenderFail(null, new ZjAdError(999000,
                            "-112-1"));
            }
        } catch (Throwable e) {
            // Any throwable from registering, detaching or adding is logged and reported as a
            // render failure whose message carries the formatted cause.
            SdkLog.errorWithStack(TAG, "addView error", e);
            if (listener != null)
                listener.onRenderFail(null, new ZjAdError(999000,
                        "-112-2_" + ErrorFormatter.format(e)));
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {

    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener feedVideoPlayListener) {

    }

    @Override
    public void onZjAdClicked() {

    }

    @Override
    public void onZjAdShow() {

    }

    @Override
    public void onZjAdError(ZjAdError adError) {

    }

    @Override
    public void onZjAdLoaded() {

    }

    @Override
    public View getExpressAdView() {
        // Returns null both when no ad is held and when the SDK call throws, so callers only have
        // to check for null.
        if (nativeAd != null) {
            try {
                return nativeAd.getExpressAdView();
            } catch (Throwable e) {
                SdkLog.errorWithStack(TAG, "getExpressAdView error", e);
            }
        }
        return null;
    }
}
