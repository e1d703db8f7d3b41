/*
 * Loads and shows an MBridge splash ad; this object serves as both the load listener and the show
 * listener. loadAd runs on the UI thread: it destroys any previous handler, builds a new one with
 * the configured timeout, attaches both listeners and preloads. onLoadSuccessed passes this object
 * to loader. show plays a ready ad in the given parent or falls back to loading and showing there.
 * onDismiss notifies listener and destroys the handler, so another show needs a fresh loadAd
 * first.
 */
package com.zj.zjsdkplug.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.ad.params.AdSplashListener;
import com.zj.zjsdkplug.ad.listener.AdPlayListener;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

public class SplashAd extends BaseSplashAd implements MBSplashLoadListener, MBSplashShowListener {
    /**
     * Null before the first load task runs and again after onDismiss.
     */
    private MBSplashHandler splashHandler;

    public SplashAd(AdLoader adLoader, Activity activity, AdInfo2 adInfo, AdPlayListener listener, ViewGroup container, AdSplashListener config) {
        super(adLoader, activity, adInfo, listener, container, config);
    }


    @Override
    public void loadAd() {
        // The activity's state is not checked, and a null activity throws here instead of being
        // reported to loader.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new handler is built on every load; the previous one is destroyed first. Both
                    // listeners are attached before preLoad so its callbacks reach this object.
                    if (splashHandler != null) {
                        splashHandler.onDestroy();
                    }
                    splashHandler = new MBSplashHandler(activity, adInfo.adId, adInfo.params.getString("unitID"), true, 5);
                    // The timeout is converted from seconds to milliseconds; 5 becomes 5000L. The
                    // long literal keeps the product from overflowing an int.
                    splashHandler.setLoadTimeOut(config.timeoutSeconds * 1000L);
                    splashHandler.setSplashLoadListener(SplashAd.this);
                    splashHandler.setSplashShowListener(SplashAd.this);
                    splashHandler.preLoad();
                } catch (Throwable throwable) {
                    SdkLog.errorWithStack("SplashAd", "preLoad error", throwable);
                    if (loader != null) {
                        // Any throwable from building or preloading goes to loader as 999000 with
                        // a "-1_" prefix.
                        loader.onError(adInfo, 999000, "-1_" + ErrorFormatter.format(throwable));
                    }
                }
            }
        });

    }

    @Override
    public void show(ViewGroup parent) {
        try {
            // The container is replaced by the parent actually used for display.
            this.container = parent;
            // With no handler, because no load has run or the ad was dismissed, this throws
            // NullPointerException, which the catch reports as 999000 "-2_".
            if (splashHandler.isReady()) {
                splashHandler.show(parent);
            } else {
                // 如果不能准备好，则继续进行广告请求
                splashHandler.loadAndShow(parent);
            }
        } catch (Throwable throwable) {
            SdkLog.errorWithStack("SplashAd", "show error", throwable);
            if (listener != null) {
                listener.onError(adInfo, 999000, "-2_" + ErrorFormatter.format(throwable), true);
            }
        }

    }

    /**
     * reqType is ignored; every successful load is reported the same way.
     */
    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds, int reqType) {
        if (loader != null) {
            loader.onLoaded(adInfo, this);
        }
    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String msg, int code) {
        if (loader != null) {
            // The text joins code and message; code 3 with "timeout" gives "3-timeout". Load
            // failures use 1000.
            loader.onError(adInfo, 1000, code + "-" + msg);
            // The failure is recorded only when a loader exists.
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 1000, code + "-" + msg);
        }
    }

    @Override
    public void onShowSuccessed(MBridgeIds mBridgeIds) {
        if (listener != null) {
            listener.onShow(adInfo);
        }
    }

    @Override
    public void onShowFailed(MBridgeIds mBridgeIds, String msg) {
        if (listener != null) {
            // Show failures also use code 1000, so only the text tells them apart from load
            // failures.
            listener.onError(adInfo, 1000, msg, true);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 1000, msg);
        }
    }

    /**
     * Zoom-out support, zoom-out playback and tick callbacks are not forwarded to listener.
     */
    @Override
    public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean b) {

    }

    @Override
    public void onDismiss(MBridgeIds mBridgeIds, int i) {
        if (listener != null) {
            listener.onDismiss(adInfo);
        }
        // After this, show() fails until loadAd builds a new handler.
        if (splashHandler != null) {
            splashHandler.onDestroy();
            splashHandler = null;
        }
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        if (listener != null) {
            listener.onClick(adInfo);
        }
    }

    @Override
    public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onAdTick(MBridgeIds mBridgeIds, long l) {

    }

}
