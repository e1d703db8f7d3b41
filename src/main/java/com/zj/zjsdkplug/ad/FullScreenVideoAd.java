/*
 * Loads one full-screen video ad through the ad SDK and shows it once. loadAd resets loaded and
 * shown and sends the request. The ad becomes usable only when onFullScreenVideoCached delivers
 * it; that callback stores it, sets loaded and tells the loader. showAd registers this object for
 * playback events, shows the ad on the activity and then drops it, and playback callbacks are
 * forwarded to the listener. Load-stage errors go to the loader, show-stage errors to the
 * listener.
 */
package com.zj.zjsdkplug.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zj.zjsdkplug.base.ad.BaseFullScreenAd;
import com.zj.zjsdkplug.base.callback.FullScreenAdCallback;
import com.zj.zjsdkplug.base.config.FullScreenAdConfig;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

public class FullScreenVideoAd extends BaseFullScreenAd implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * Held from caching until showAd. It is cleared right after showing, so the same ad instance
     * is not shown a second time.
     */
    private TTFullScreenVideoAd fullScreenAd;

    public FullScreenVideoAd(AdLoader adLoader,
                             Activity activity,
                             AdInfo2 adInfo,
                             FullScreenAdCallback callback,
                             FullScreenAdConfig config) {
        super(adLoader, activity, adInfo, callback, config);
    }

    @Override
    public void loadAd() {
        // Both flags are reset, so a new request starts as not ready and not yet shown.
        this.loaded = false;
        this.shown = false;
        try {
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this.activity);
            if (adNative == null) {
                if (this.loader != null) {
                    this.loader.onError(this.adInfo,
                            999985,
                            "SDK\u521d\u59cb\u5316\u672a\u5b8c\u6210");
                }
                return;
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(this.adInfo.adId)   //广告位id
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(1f,1f)   //期望模板广告view的size,单位dp
                    .setOrientation(1)
                    .build();
            // Results come back through onError or the onFullScreenVideoCached overloads.
            // Exceptions thrown while building the request are reported with the -107_ prefix.
            adNative.loadFullScreenVideoAd(adSlot, this);
        } catch (Throwable e) {
            SdkLog.errorWithStack("FullScreenVideoAd", "loadFullScreenVideoAd error", e);
            if (this.loader != null) {
                this.loader.onError(this.adInfo, 999000, "-107_" + ErrorFormatter.format(e));
            }
        }
    }

    @Override
    public void showAd() {
        try {
            // Showing needs both a held ad and loaded; if either is missing, the listener gets the
            // not-loaded error below.
            if (this.fullScreenAd != null && loaded) {
                if (!shown) {
                    // The interaction listener is set right before showing, so show, click, close
                    // and completion events for this playback reach this object.
                    this.fullScreenAd.setFullScreenVideoAdInteractionListener(this);
                    this.fullScreenAd.showFullScreenVideoAd(this.activity);
                    this.fullScreenAd = null;
                    // 标记已展示
                    shown = true;
                    return;
                }

                if (this.listener != null) {
                    this.listener.onError(this.adInfo,
                            999002,
                            "\u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a", true);
                }
                return;
            }

            if (this.listener != null) {
                this.listener.onError(this.adInfo,
                        999001,
                        "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
            }
        } catch (Throwable e) {
            // A failure thrown by the SDK while showing is reported to the listener with the -108_
            // prefix.
            SdkLog.errorWithStack("FullScreenVideoAd", "showFullScreenVideoAd error", e);
            if (this.listener != null) {
                this.listener.onError(this.adInfo, 999000, "-108_" + ErrorFormatter.format(e), true);
            }
        }
    }


    // --------------------------------------------------------
    // 加载监听
    @Override
    public void onError(int code, String message) {
        if (this.loader != null) {
            this.loader.onError(this.adInfo, code, message);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(this.adInfo, 4, code, message);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

    }

    @Override
    public void onFullScreenVideoCached() {

    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        // A null ad counts as no fill and is both reported and recorded. Nothing is reported or
        // recorded when no loader is attached.
        if (ad != null) {
            this.fullScreenAd = ad;
            this.loaded = true;
            if (this.loader != null) {
                this.loader.onLoaded(this.adInfo, this);
            }
        } else {
            if (this.loader != null) {
                this.loader.onError(this.adInfo,
                        99879,
                        "\u6ca1\u6709\u62c9\u53d6\u5230\u5e7f\u544a");
                com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(this.adInfo, 4,
                        99879,
                        "\u6ca1\u6709\u62c9\u53d6\u5230\u5e7f\u544a");
            }
        }
    }


    // --------------------------------------------------------
    // 点击监听
    @Override
    public void onAdShow() {
        if (this.listener != null) {
            this.listener.onAdShow(this.adInfo);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (this.listener != null) {
            this.listener.onAdClick(this.adInfo);
        }
    }

    @Override
    public void onAdClose() {
        if (this.listener != null) {
            this.listener.onAdClose(this.adInfo);
        }
    }

    @Override
    public void onVideoComplete() {
        if (this.listener != null) {
            this.listener.onVideoComplete(this.adInfo);
        }
    }

    @Override
    public void onSkippedVideo() {

    }

}
