/*
 * Adapts one loaded GDT template view to the ZjNativeAd interface returned by getAdList, with the
 * caller choosing the container at render time. render puts image-and-text views into that
 * container at once, while video views are preloaded and placed by onVideoCached once their media
 * is cached. Success or failure goes to the listener given to setExpressInteractionListener, which
 * must be set before render to hear either outcome. NativeExpressAd reads the public adView and
 * interactionListener fields to forward close events to the matching wrapper.
 */
package com.zj.zjsdkplug.gdt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.core.ad.AdLoader;

class NativeExpressAdView implements ZjNativeAd, NativeExpressMediaListener {
    private static final String TAG = "NativeExpressAda";
    private final AdInfo2 adInfo;
    public NativeExpressADView adView;
    public ZjNativeAd.FeedFullVideoAdInteractionListener interactionListener;
    Context context;
    /**
     * Starts true and is switched off for good once render sees a non-video pattern, which also
     * makes onVideoCached do nothing.
     */
    private boolean isVideoAd;
    /**
     * Set by render and then used by onVideoCached and getExpressAdView.
     */
    ViewGroup container;

    public NativeExpressAdView(Context context, NativeExpressADView adView, AdInfo2 adInfo) {
        this.adView = adView;
        this.context = context;
        this.adInfo = adInfo;
        this.isVideoAd = true;
    }

    @Override
    public void render(ViewGroup container) {
        this.container = container;
        String error = null;
        try {
            // A null adView falls through to the failure report below.
            if (adView != null) {
                if (adView.getBoundData().getAdPatternType() == 2) {// 广点通视频信息流
                    adView.setMediaListener(this);
                    if (isVideoAd) {
                        adView.preloadVideo();
                    }
                } else {// 广点通图文信息流，或其他
                    isVideoAd = false;
                }
                if (!isVideoAd) {
                    // If the view is already the container's first child it is left as is, and
                    // this return also skips onRenderSuccess.
                    if (this.container.getChildCount() > 0 && this.container.getChildAt(0) == adView) {
                        return;
                    }
                    if (this.container.getChildCount() > 0) {
                        this.container.removeAllViews();
                    }
                    // A view can have only one parent, so it is detached from any earlier
                    // container before addView.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    this.container.addView(adView);
                    adView.render();
                }
                if (interactionListener != null) {
                    // For video ads this fires right after preloadVideo, before onVideoCached has
                    // added the view; the reported size is always 1080 by 1920.
                    interactionListener.onRenderSuccess(getExpressAdView(), 1080, 1920);
                }
                return;
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack(TAG, "render error", e);
            error = "_" + ErrorFormatter.format(e);
        }
        if (interactionListener != null) {
            // Reached only when adView is null or one of the steps above threw.
            interactionListener.onRenderFail(null, new ZjAdError(999000, "-66-1" + error));
        }
    }

    @Override
    public View getExpressAdView() {
        // Returns the container passed to render, not the SDK view, so it is null before render.
        return container;
    }

    @Override
    public void setExpressInteractionListener(ZjNativeAd.FeedFullVideoAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void onVideoInit(NativeExpressADView view) {

    }

    @Override
    public void onVideoLoading(NativeExpressADView view) {

    }

    @Override
    public void onVideoReady(NativeExpressADView view, long l) {

    }

    @Override
    public void onVideoStart(NativeExpressADView view) {

    }

    @Override
    public void onVideoPause(NativeExpressADView view) {

    }

    @Override
    public void onVideoComplete(NativeExpressADView view) {

    }

    @Override
    public void onVideoError(NativeExpressADView view, AdError adError) {
        // The error is only recorded; interactionListener is not told.
        AdLoader.recordEventWithError(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView view) {

    }

    @Override
    public void onVideoPageClose(NativeExpressADView view) {

    }

    @Override
    public void onVideoCached(NativeExpressADView view) {
        String error = null;
        // Does nothing for non-video ads or before render has supplied a container.
        if (isVideoAd && view != null && container != null) {
            try {
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
            } catch (Throwable e) {
                SdkLog.errorWithStack(TAG, "removeAllViews error", e);
            }
            try {
                // Detached from any other parent first, since addView rejects a view that already
                // has one.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                view.render();
                return;
            } catch (Throwable e) {
                SdkLog.errorWithStack(TAG, "video.render error", e);
                error = "_" + ErrorFormatter.format(e);
            }
        }
        if (interactionListener != null) {
            interactionListener.onRenderFail(null, new ZjAdError(999000, "-66-2" + error));
        }
    }

    @Override
    public void onZjAdLoaded() {
    }

    @Override
    public void onZjAdError(ZjAdError error) {

    }

    @Override
    public void onZjAdShow() {

    }

    @Override
    public void onZjAdClicked() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener videoPlayListener) {

    }

    @Override
    public void setCanInterruptVideoPlay(boolean b) {

    }
}
