/*
 * Loads a Pangle full-screen video ad and forwards its events to the loader and play listener
 * inherited from the base class. loadAd builds an AdSlot for adInfo.adId and requests the ad, with
 * this object as the load callback. The ad counts as loaded only once its video is cached: it is
 * then stored, loaded is set and the loader's onLoaded is called. show registers this object for
 * interaction events, displays the ad on the activity and drops the reference, so one load allows
 * one show. Load failures go to loader.onError, and show failures go to listener.onError.
 */
package com.zj.zjsdkplug.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.ad.listener.AdPlayListener;
import com.zj.zjsdkplug.ad.params.AdSplashListener;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.core.ad.AdLoader;

/**
 * 穿山甲全屏视频广告加载和展示管理类
 */
public class PangleFullScreenAd extends BaseSplashAd implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * 加载到的广告对象
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    public PangleFullScreenAd(com.zj.zjsdkplug.loader.AdLoader loader, Activity activity, AdInfo2 adInfo, AdPlayListener listener, ViewGroup container, AdSplashListener config) {
        super(loader, activity, adInfo, listener, container, config);
    }

    @Override
    public void loadAd() {
        // The flag is cleared before the request, so a show between now and the cache callback
        // reports 999001 instead of showing an earlier ad.
        loaded = false;
        try {
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            // A null native object stops here with 999985 and sends no request.
            if (mTTAdNative == null) {
                if (loader != null) {
                    loader.onError(adInfo, 999985, "SDK初始化未完成");
                }
                return;
            }
            //创建全屏视频请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adInfo.adId)
                    .setSupportDeepLink(true)
                    //期望模板广告的大小,单位dp
                    .setExpressViewAcceptedSize(1, 1)
                    //全屏视频的方向：竖屏
                    .setOrientation(1)
                    .build();
            //请求广告，在回调中处理广告结果
            mTTAdNative.loadFullScreenVideoAd(adSlot, this);
        } catch (Throwable e) {
            // Any exception while building the slot or requesting the ad is logged and sent to the
            // loader as 999000, with the message prefixed "-126_".
            SdkLog.errorWithStack("SplashAd", "loadFullScreenVideoAd error", e);
            if (loader != null) {
                loader.onError(adInfo, 999000, "-126_" + ErrorFormatter.format(e));
            }
        }
    }

    @Override
    public void show(ViewGroup container) {
        try {
            // Both conditions are needed. After one show, the ad is nulled while loaded stays
            // true, so a second call reports 999001.
            if (fullScreenVideoAd != null && loaded) {
                //设置关键交互回调
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);
                //展示广告
                fullScreenVideoAd.showFullScreenVideoAd(activity);
                //置空，防止重复展示
                fullScreenVideoAd = null;
            } else {
                // Reached when nothing was cached yet, the load failed or the ad was already
                // shown; every show-time error in this class passes true as the last argument.
                if (listener != null) {
                    listener.onError(adInfo, 999001, "广告尚未加载成功", true);
                }
            }
        } catch (Throwable e) {
            // If showing throws before the reference is cleared, the ad stays stored and loaded,
            // so a later show call tries it again.
            SdkLog.errorWithStack("SplashAd", "showFullScreenVideoAd error", e);
            if (listener != null) {
                listener.onError(adInfo, 999000, "-127_" + ErrorFormatter.format(e), true);
            }
        }
    }

    @Override
    public void onAdClose() {
        //广告关闭回调
        if (listener != null) {
            // Closing is reported as a dismissal; loaded and the stored ad are left unchanged
            // here.
            listener.onDismiss(adInfo);
        }
    }

    @Override
    public void onAdShow() {
        //广告展示回调
        if (listener != null) {
            listener.onShow(adInfo);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        //广告的下载bar点击回调
        if (listener != null) {
            // Only a click on the download bar is forwarded as a click.
            listener.onClick(adInfo);
        }
    }

    /**
     * This no-argument cache callback does nothing; loading completes in the overload below that
     * receives the ad object.
     */
    @Override
    public void onFullScreenVideoCached() {
        //视频缓存到本地的回调
    }

    @Override
    public void onSkippedVideo() {
        if (listener != null) {
            // A skipped video is reported as onTickOver, so a skip and a close reach the listener
            // through different methods.
            listener.onTickOver(adInfo);
        }
    }

    @Override
    public void onVideoComplete() {
        //视频播放完成回调
    }

    /**
     * Receiving the ad here does not mark it loaded; readiness is signalled only once its video is
     * cached.
     */
    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        //视频缓存完成后才视为加载成功
        if (ttFullScreenVideoAd != null) {
            // This is the only place loaded becomes true.
            fullScreenVideoAd = ttFullScreenVideoAd;
            loaded = true;
            if (loader != null) {
                loader.onLoaded(adInfo, this);
            }
        } else {
            if (loader != null) {
                // A null ad at cache time is treated as no fill. The loader gets 99879, and the
                // failure is recorded with event type 4, the same type that onError uses.
                int errorCode = 99879;
                String errorMsg = "没有拉取到广告";
                loader.onError(adInfo, errorCode, errorMsg);
                AdLoader.recordEventWithError(adInfo, 4, errorCode, errorMsg);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // The failure is reported and recorded only when a load config exists.
        if (loader != null){
            // SDK load errors pass through with their own code and message.
            loader.onError(adInfo, code, message);
            AdLoader.recordEventWithError(adInfo, 4, code, message);
        }
    }
}
