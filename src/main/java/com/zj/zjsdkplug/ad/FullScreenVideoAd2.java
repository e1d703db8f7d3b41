/*
 * Loads and shows a full-screen video ad through the ad SDK, acting as both the load listener and
 * the interaction listener for that SDK. loadAd resets the state flags and starts an asynchronous
 * load. The loader hears of success only once the video is cached, because onFullScreenVideoCached
 * is the single place that stores the ad and sets loaded. showAd may then show the ad once.
 * Errors, clicks, shows and closes are forwarded to the loader or listener along with this ad's
 * info.
 */
package com.zj.zjsdkplug.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zj.zjsdkplug.base.ad.BaseInterstitialAd;
import com.zj.zjsdkplug.ad.param.AdCallback;
import com.zj.zjsdkplug.base.callback.InterstitialAdCallback;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

/**
 * 横竖屏全屏视频
 */

public class FullScreenVideoAd2 extends BaseInterstitialAd implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    private TTFullScreenVideoAd fullScreenAd;

    public FullScreenVideoAd2(AdLoader adLoader, Activity activity, AdInfo2 adInfo, InterstitialAdCallback listener, AdCallback config) {
        super(adLoader, activity, adInfo, listener, config);
    }

    @Override
    public void loadAd() {
        // Both flags are reset on every load, so the same object can be loaded and shown again.
        shown = false;
        loaded = false;
        try {
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
            // A null factory is reported to the loader as an unfinished SDK setup instead of being
            // thrown.
            if (adNative == null) {
                if (loader != null) loader.onError(adInfo, 999985, "SDK初始化未完成");
                return;
            }
            // Portrait orientation (1) with a 500 by 500 accepted express size.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adInfo.adId)
                    .setSupportDeepLink(true)
                    .setOrientation(1)
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
            // The result arrives later on this object, through onError or onFullScreenVideoCached.
            adNative.loadFullScreenVideoAd(adSlot, this);
        } catch (Throwable e) {
            SdkLog.errorWithStack("InterstitialAd", "loadFullScreenVideoAd error", e);
            if (loader != null)
                loader.onError(adInfo, 999000, "-113_" + ErrorFormatter.format(e));
        }
    }

    @Override
    public void showAd(boolean showDefaultAnimation) {
        try {
            // a missing callback ends up in the catch block below
            if (fullScreenAd == null || !loaded) {
                listener.onError(adInfo, 999001, "广告尚未加载成功", true);
            } else {
                // The reference is cleared after showing, so a second showAd call takes the first
                // branch and reports 999001, not 999002.
                if (!shown) {
                    fullScreenAd.setFullScreenVideoAdInteractionListener(this);
                    fullScreenAd.showFullScreenVideoAd(activity);
                    fullScreenAd = null;
                    shown = true;
                } else {
                    listener.onError(adInfo, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                }
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack("InterstitialAd", "showFullScreenVideoAd error", e);
            if (listener != null)
                listener.onError(adInfo, 999000, "-114_" + ErrorFormatter.format(e), true);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Load errors go to the loader and are also recorded as an error event; with no loader
        // they are dropped.
        if (loader != null) {
            loader.onError(adInfo, code, message);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, code, message);
        }
    }

    /**
     * Left empty on purpose: the ad counts as loaded only once its video is cached.
     */
    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {

    }

    @Override
    public void onFullScreenVideoCached() {

    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        // With no loader there is no one to tell, so the cached result is ignored and loaded stays
        // false.
        if (loader == null) return;
        if (ttFullScreenVideoAd == null) {
            loader.onError(adInfo, 99879, "没有拉取到广告");
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 99879, "没有拉取到广告");
        } else {
            // The ad is stored and loaded set before onLoaded, because the loader may call showAd
            // straight from that callback.
            fullScreenAd = ttFullScreenVideoAd;
            loaded = true;
            loader.onLoaded(adInfo, this);
        }
    }

    @Override
    public void onAdShow() {
        // The SDK's show, bar-click and close events map one to one onto the listener's show,
        // click and close.
        if (listener != null) listener.onAdShow(adInfo);
    }

    @Override
    public void onAdVideoBarClick() {
        if (listener != null) listener.onAdClick(adInfo);
    }

    @Override
    public void onAdClose() {
        if (listener != null) listener.onAdClose(adInfo);
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onSkippedVideo() {

    }
}
