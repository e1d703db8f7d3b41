/*
 * Wraps the GDT template ad SDK for the plugin. The constructor creates a NativeExpressAD whose
 * AdListener stores the delivered views, and loadAd requests a batch of them. Afterwards either
 * renderAd puts the first view into the configured container, or getAdList wraps each view as a
 * NativeExpressAdView for the caller to render. The adViews and loaded fields set in onADLoaded
 * are the state renderAd depends on, so a load must succeed before rendering. Video-pattern views
 * are preloaded and only added to the container in onVideoCached, while other patterns are added
 * and rendered at once. Load failures go to the loader, and display errors and events go to the
 * listener.
 */
package com.zj.zjsdkplug.gdt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.adapter.gdt.download.DownloadConfirm;
import com.zj.zjsdkplug.base.ad.BaseNativeExpressAdLoader;
import com.zj.zjsdkplug.mediation.param.AdCallback3;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.mediation.listener.AdPosition;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads up to three template ads. showAd displays only the first, and getAdList wraps all of
 * them.
 */
public class NativeExpressAd extends BaseNativeExpressAdLoader implements NativeExpressMediaListener {
    private static final String TAG = "NativeExpressAd";
    /**
     * Stays null if construction threw; loadAd then reports an error to the loader instead of
     * loading.
     */
    private NativeExpressAD nativeExpressAd;
    /**
     * Views from the last successful load; renderAd only ever uses index 0.
     */
    private List<NativeExpressADView> adViews;
    /**
     * View currently shown by renderAd; a different view left from an earlier batch is destroyed
     * before switching.
     */
    private NativeExpressADView currentView;

    /**
     * Rebuilt by each getAdList call and searched in onADClosed to route a close event to the
     * wrapper holding that view.
     */
    private ArrayList<ZjNativeAd> adWrappers;

    public NativeExpressAd(AdLoader loader, Activity activity, AdInfo2 adInfo, AdPosition listener, ViewGroup container, AdCallback3 config) {
        super(loader, activity, adInfo, listener, container, config);
        try {
            // A failure here is only logged, leaving nativeExpressAd null.
            nativeExpressAd = new NativeExpressAD(activity, buildAdSize(), adInfo.adId, new AdListener());
        } catch (Throwable e) {
            SdkLog.errorWithStack(TAG, "new NativeExpressAD error", e);
        }
    }

    /**
     * Each dimension keeps its default of -1 or -2 unless config.size gives a positive value, e.g.
     * a size of 0x300 yields ADSize(-1, 300).
     */
    private ADSize buildAdSize() {
        int width = -1;
        int height = -2;
        if (config.size != null) {
            if (config.size.getWidth() > 0) {
                width = config.size.getWidth();
            }
            if (config.size.getHeight() > 0) {
                height = config.size.getHeight();
            }
        }
        return new ADSize(width, height);
    }

    @Override
    public void loadAd() {
        // Cleared first so that a render attempted while a new load is pending reports not loaded
        // until onADLoaded sets the flag again.
        loaded = false;
        if (nativeExpressAd == null) {
            if (loader != null) {
                loader.onError(adInfo, 999000, "-65");
            }
            return;
        }
        // Autoplay is muted when config.soundOn is false, while the detail page is never muted.
        VideoOption videoOption =  new VideoOption.Builder()
                        .setAutoPlayMuted(!config.soundOn)
                        .setAutoPlayPolicy(1)
                        .setDetailPageMuted(false)
                        .build();
        try {
            nativeExpressAd.setVideoOption(videoOption);
            nativeExpressAd.setMinVideoDuration(10);
            nativeExpressAd.setMaxVideoDuration(30);
            // A count of 0 requests one ad, and larger counts are capped at 3, e.g. 5 becomes 3
            // and 2 stays 2.
            int count = config.count == 0 ? 1 : Math.min(config.count, 3);// 不超过 3
            // Results arrive later through AdListener.onADLoaded or onNoAD.
            nativeExpressAd.loadAD(count);
        } catch (Throwable e) {
            SdkLog.errorWithStack(TAG, "loadAD error", e);
            if (loader != null) {
                loader.onError(adInfo, 999000, "-65-1_" + ErrorFormatter.format(e));
            }
        }
    }


    @Override
    public List<ZjNativeAd> getAdList() {
        // A fresh list on each call, so wrappers from an earlier call are no longer reached by
        // onADClosed.
        adWrappers = new ArrayList<>();
        if (adViews != null) {
            for (NativeExpressADView p : adViews) {
                if (p == null) {
                    continue;
                }
                try {
                    // The download confirm listener is set before wrapping so it is already in
                    // place whichever path later renders the view.
                    if (adInfo.params.needDownloadConfirm()) {
                        p.setDownloadConfirmListener(DownloadConfirm.INSTANCE);
                    }
                    NativeExpressAdView adView = new NativeExpressAdView(activity, p, adInfo);
                    adWrappers.add(adView);
                } catch (Throwable e) {
                    // A failing view is skipped and the remaining views are still wrapped.
                    SdkLog.debugWarnWithStack(TAG, "cast error", e);
                }
            }
        }
        return adWrappers;
    }

    @Override
    public void renderAd() {
        // Destroys the previously shown view only when it is not the first view of the current
        // batch, so rendering the same ad again keeps it alive.
        if (currentView != null && (adViews == null || currentView != adViews.get(0))) {
            try {
                currentView.destroy();
            } catch (Throwable e) {
                SdkLog.debugWarnWithStack(TAG, "destroy error", e);
            }
            currentView = null;
        }
        if (adViews != null) {
            currentView = adViews.get(0);
        }
        // Reports not loaded when there are no views or when a reload has cleared the loaded flag.
        if (currentView == null || !loaded) {
            if (listener != null) {
                listener.onError(adInfo, 999001, "广告尚未加载成功", true);
            }
            return;
        }
        try {
            try {
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
            } catch (Throwable e) {
                SdkLog.debugWarnWithStack(TAG, "removeAllViews error", e);
            }
            // Video views are not added here: preloadVideo leads to onVideoCached, which adds and
            // renders the view.
            if (currentView.getBoundData().getAdPatternType() == 2) {// 广点通视频信息流
                try {
                    if (adInfo.params.needDownloadConfirm()) {
                        currentView.setDownloadConfirmListener(DownloadConfirm.INSTANCE);
                    }
                    // This object receives the media callbacks, including onVideoCached.
                    currentView.setMediaListener(this);
                    currentView.preloadVideo();
                } catch (Throwable e) {
                    SdkLog.errorWithStack(TAG, "preload error", e);
                    if (listener != null) {
                        listener.onError(adInfo, 999000, "-66-3_" + ErrorFormatter.format(e), true);
                    }
                }
            } else {// 广点通图文信息流，或其他
                try {
                    // The view is put into the container before render is called on it.
                    container.addView(currentView);
                    currentView.render();
                } catch (Throwable e) {
                    SdkLog.errorWithStack(TAG, "render error", e);
                    if (listener != null) {
                        listener.onError(adInfo, 999000, "-66-4_" + ErrorFormatter.format(e), true);
                    }
                }
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack(TAG, "showAd error", e);
            if (listener != null) {
                listener.onError(adInfo, 999000, "-66-5_" + ErrorFormatter.format(e), true);
            }
        }
    }


    /* 广点通的回调 */

    /**
     * 广点通模板广告回调
     */
    class AdListener implements NativeExpressAD.NativeExpressADListener {

        @Override
        public void onNoAD(AdError adError) {
            // Without a loader the failure is neither forwarded nor recorded.
            if (loader != null) {
                // Passes the SDK's own error code and message through unchanged.
                loader.onError(adInfo, adError.getErrorCode(), adError.getErrorMsg());
                com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        /**
         * 模板广告加载成功回调
         * @param list NativeExpressADView
         */
        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // A null loader is treated like an empty list, so the views are not stored and
            // loaded stays false.
            if (list != null && list.size() > 0 && loader != null) {
                adViews = list;
                loaded = true;
                // Called only after adViews and loaded are set, so the loader can render or list
                // the ads from inside this callback.
                loader.onLoaded(adInfo, NativeExpressAd.this);
            } else {
                if (loader != null) {
                    loader.onError(adInfo, 999986, "adList is empty");
                }
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            if (listener != null) {
                // The render failure is both reported to the listener and recorded with the same
                // event code used for load failures.
                listener.onError(adInfo, 6000, "广告渲染失败", true);
                com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 6000, "广告渲染失败");
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            if (listener != null) {
                listener.onAdShow(adInfo);
            }
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            if (listener != null) {
                listener.onAdClick(adInfo);
            }
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            // When config.count is 0 the whole container is cleared and hidden; otherwise only the
            // closed view is emptied and hidden, and the wrapper holding it gets onZjAdClose.
            if (config.count == 0) {
                if (container != null) {
                    try {
                        container.removeAllViews();
                        container.setVisibility(View.GONE);
                    } catch (Throwable e) {
                        SdkLog.errorWithStack(TAG, "setVisibility error", e);
                    }
                }
            } else {
                // The child-count check skips a view already emptied by an earlier close.
                if (nativeExpressADView != null && nativeExpressADView.getChildCount() > 0) {
                    try {
                        nativeExpressADView.removeAllViews();
                        nativeExpressADView.setVisibility(View.GONE);
                    } catch (Throwable e) {
                        SdkLog.errorWithStack(TAG, "adView.remove error", e);
                    }
                }
                // loader
                try {
                    // If getAdList was never called, adWrappers is null and the resulting
                    // exception is swallowed below.
                    for (ZjNativeAd ad : adWrappers) {
                        if (ad instanceof NativeExpressAdView) {
                            // Matched by reference against the SDK view that reported the close.
                            if (((NativeExpressAdView) ad).adView == nativeExpressADView) {
                                if (((NativeExpressAdView) ad).interactionListener != null) {
                                    ((NativeExpressAdView) ad).interactionListener.onZjAdClose();
                                }
                            }
                        }

                    }
                } catch (Throwable e) {
                    // ignore
                }
            }
            if (listener != null) {
                // The listener is told of the close in both branches.
                listener.onAdClose(adInfo);
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        }

        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        }

        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        }
    }


    /* 广点通视频信息流相关回调 */
    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        // As with onNoAD, the error is recorded only when a show loader is set.
        if (listener != null) {
            // Video errors from the preload started in renderAd reach the listener with the SDK
            // code and message.
            listener.onError(adInfo, adError.getErrorCode(), adError.getErrorMsg(), true);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoCached(NativeExpressADView video) {
        SdkLog.verboseTagged("gdt", "onVideoCached");
        String error = null;
        // Reached after preloadVideo in renderAd; the cached view replaces anything already in the
        // container and is then rendered.
        if (video != null && container != null) {
            try {
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                container.addView(video);
                video.render();
                // Success returns early, so the error report below runs only when rendering throws
                // or when the view or container is null.
                return;
            } catch (Throwable e) {
                SdkLog.errorWithStack(TAG, "video.render error", e);
                error = "_" + ErrorFormatter.format(e);
            }
        }
        if (listener != null) {
            listener.onError(adInfo, 999000, "-66-6" + error, true);
        }
    }
}
