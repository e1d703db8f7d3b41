/*
 * Loads a Pangle splash ad sized to the screen or to the host container, and places its view into
 * a container when shown. loadAd requests the ad with a timeout taken from the splash config, with
 * this object as the load callback. onSplashAdLoad stores the ad and calls the loader's onLoaded,
 * while onError and onTimeout report failures to the loader and record them. show clears the given
 * container, adds the ad's splash view and registers this object for interaction events, which go
 * to the play listener; both skip and time-over count as a dismissal.
 */
package com.zj.zjsdkplug.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.ad.listener.AdPlayListener;
import com.zj.zjsdkplug.ad.params.AdSplashListener;
import com.zj.zjsdkplug.util.DensityUtils;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.core.ad.AdLoader;

/**
 * 穿山甲开屏广告
 */
public class PangleSplashAd extends BaseSplashAd implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {
    /**
     * Set by onSplashAdLoad and read by show; it is not cleared after showing.
     */
    private TTSplashAd splashAd;

    public PangleSplashAd(com.zj.zjsdkplug.loader.AdLoader loader, Activity activity, AdInfo2 adInfo, AdPlayListener listener, ViewGroup container, AdSplashListener config) {
        super(loader, activity, adInfo, listener, container, config);
    }

    @Override
    public void loadAd() {
        try {
            //step1:创建TTAdNative
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            if (mTTAdNative == null) {
                if (loader != null) {
                    loader.onError(adInfo, 999985, "SDK初始化未完成");
                }
                return;
            }
            //step2:创建开屏广告请求参数
            float expressViewWidth;
            float expressViewHeight;
            // Pixel size for image ads; it stays 1080x1920 unless the container reports a measured
            // size.
            int imageWidth = 1080;
            int imageHeight = 1920;
            try {
                // Express size in dp comes from the screen; if measuring throws, 1080 and 1920 are
                // used directly as dp values.
                expressViewWidth = DensityUtils.getScreenWidthDp(activity);
                expressViewHeight = DensityUtils.getScreenHeightDp(activity);
            } catch (Throwable e) {
                SdkLog.errorWithStack("SplashAd", "size error", e);
                expressViewWidth = 1080.0F;
                expressViewHeight = 1920.0F;
            }
            // Each dimension is replaced independently. A container not yet laid out reports 0, so
            // for example a 0 width keeps the screen width while a nonzero height still replaces
            // the height.
            if (container != null) {
                int w = container.getWidth();
                if (w != 0) {
                    expressViewWidth = DensityUtils.pxToDp(activity, w);
                    imageWidth = w;
                }
                int h = container.getHeight();
                if (h != 0) {
                    expressViewHeight = DensityUtils.pxToDp(activity, h);
                    imageHeight = h;
                }
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adInfo.adId) //广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(imageWidth, imageHeight)    //传入视图的大小
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                    .build();
            //step3:请求广告
            loaded = false;
            // loaded is cleared just before the request. The timeout is converted from seconds to
            // milliseconds, so 3 seconds becomes 3000.
            mTTAdNative.loadSplashAd(adSlot, this, config.timeoutSeconds * 1000);
        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "loadSplashAd error", e);
            if (loader != null) {
                // Failures while sizing or requesting reach the loader as 999000, with the message
                // prefixed "-117_".
                loader.onError(adInfo, 999000, "-117_" + ErrorFormatter.format(e));
            }
        }
    }

    @Override
    public void show(ViewGroup container) {
        // The container is stored even when it is null, before the null check below.
        this.container = container;
        try {
            // splashAd is read before any other check, so a show before a successful load throws.
            // The exception is caught below and reported as 999000 with the prefix "-118_".
            View view = splashAd.getSplashView();
            if (container == null) {
                if (listener != null) {
                    listener.onError(adInfo, 30005, "container must not be null", true);
                }
                return;
            }
            if (view != null) {
                splashAd.setSplashInteractionListener(this);
                try {
                    // Clearing first leaves the splash view as the only child; if clearing fails,
                    // the error is logged and the view is still added.
                    container.removeAllViews();
                } catch (Throwable e) {
                    SdkLog.errorWithStack("SplashAd", "removeAllViews error", e);
                }
                container.addView(view);
            } else {
                if (listener != null) {
                    // A loaded ad without a view is reported as 30006 and nothing is added.
                    listener.onError(adInfo, 30006, "getSplashView() == null", true);
                }
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "addView error", e);
            if (listener != null) {
                listener.onError(adInfo, 999000, "-118_" + ErrorFormatter.format(e), true);
            }
        }
    }


    @Override
    public void onAdClicked(View view, int type) {
        if (listener != null) {
            listener.onClick(adInfo);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        if (listener != null) {
            listener.onShow(adInfo);
        }
    }

    @Override
    public void onAdSkip() {
        // Skip and time-over both map to onDismiss, so the listener cannot tell them apart.
        if (listener != null) {
            listener.onDismiss(adInfo);
        }
    }

    @Override
    public void onAdTimeOver() {
        if (listener != null) {
            listener.onDismiss(adInfo);
        }
    }


    @Override
    public void onError(int code, String message) {
        // The failure is reported and recorded only when a load config is present.
        if (loader != null){
            // SDK load errors pass through with their own code and message.
            loader.onError(adInfo, code, message);
            AdLoader.recordEventWithError(adInfo, 4, code, message);
        }
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        // Without a load config, the loaded ad is not kept.
        if (loader == null) {
            return;
        }
        // A null ad counts as no fill: the loader gets 99879, and the failure is recorded with
        // event type 4.
        if (ttSplashAd==null){
            int errorCode = 99879;
            String errorMsg = "没有拉取到广告";
            loader.onError(adInfo, errorCode, errorMsg);
            AdLoader.recordEventWithError(adInfo, 4, errorCode, errorMsg);
            return;
        }
        splashAd = ttSplashAd;
        loader.onLoaded(adInfo, this);
    }

    @Override
    public void onTimeout() {
        if (loader != null){
            // An SDK load timeout is reported as 4004 and recorded with the same event type as
            // other load failures.
            loader.onError(adInfo, 4004, "onTimeout");
            AdLoader.recordEventWithError(adInfo, 4, 4004, "onTimeout");
        }
    }
}
