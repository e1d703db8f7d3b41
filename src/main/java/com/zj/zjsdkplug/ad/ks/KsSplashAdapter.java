/*
 * Wraps a KsAdSDK splash screen ad for this plugin's splash-ad contract and for bidding. The
 * adapter is itself the SDK load listener and interaction listener. loadAd builds a scene, with
 * shake optionally disabled, and onSplashScreenAdLoad stores the ad and notifies the loader. show
 * puts the ad's view into the given container at full size. The SDK's display callbacks are
 * forwarded to the play listener, while load errors go to the loader. Unlike the full-screen
 * adapter, there is no loaded flag and loadAd does not clear the previous ad.
 */
package com.zj.zjsdkplug.ad.ks;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.SplashAdExtraData;
import com.zj.zjsdkplug.base.ad.BiddingAdapter;
import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.ad.listener.AdPlayListener;
import com.zj.zjsdkplug.ad.params.AdSplashListener;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.core.ad.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

/**
 * 快手广告源
 */
public class KsSplashAdapter extends BaseSplashAd implements KsLoadManager.SplashScreenAdListener,
        KsSplashScreenAd.SplashScreenAdInteractionListener, BiddingAdapter {
    /**
     * Set only in onSplashScreenAdLoad, and only when a loader exists. It is never reset, so an
     * older ad remains after a failed reload.
     */
    private KsSplashScreenAd splashAd;

    public KsSplashAdapter(com.zj.zjsdkplug.loader.AdLoader queenAd, Activity activity, AdInfo2 posInfo, AdPlayListener listener,
            ViewGroup bottomView, AdSplashListener config) {
        super(queenAd, activity, posInfo, listener, bottomView, config);
    }

    @Override
    public void loadAd() {
        KsLoadManager adManager = KsAdSDK.getLoadManager();
        if (adManager == null) {
            if (loader != null) {
                loader.onError(adInfo, 999988, "SDK初始化尚未完成");
            }
            return;
        }
        // The ad id must parse as a long. Otherwise 999987 is reported and no request is made.
        long posId;
        try {
            posId = Long.parseLong(adInfo.adId);
        } catch (NumberFormatException e) {
            if (loader != null) {
                loader.onError(adInfo, 999987, "posId解析异常");
            }
            return;
        }
        try {
            KsScene.Builder builder = new KsScene.Builder(posId);
            //开屏构造参数
            if (adInfo.params.optInt("shake_status", 0) == 1) {
                try {
                    // Checks that the extra-data class can be loaded. If it cannot, the error is
                    // swallowed and the request goes ahead without the extra data.
                    Class.forName("com.kwad.sdk.api.model.SplashAdExtraData");
                    SplashAdExtraData ext = new SplashAdExtraData();
                    ext.setDisableShakeStatus(true);
                    builder.setSplashExtraData(ext);
                } catch (Throwable ignored) {
                }
            }
            // This adapter receives the load result through onSplashScreenAdLoad or onError.
            adManager.loadSplashScreenAd(builder.build(), this);
        } catch (Throwable t) {
            SdkLog.errorWithStack("SplashAd", "loadSplashScreenAd error", t);
            if (loader != null) {
                loader.onError(adInfo, 999000, "-93_" + ErrorFormatter.format(t));
            }
        }
    }

    @Override
    public void show(ViewGroup bottomView) {
        // Only checks that an ad was stored, not the SDK's isAdEnable that isReady uses.
        if (splashAd == null) {
            if (listener != null) {
                listener.onError(adInfo, 40004, "广告尚未加载成功", true);
            }
            return;
        }
        if (bottomView == null) {
            if (listener != null) {
                listener.onError(adInfo, 40005, "container must not be null", true);
            }
            return;
        }
        try {
            // The container field is set before the view is built, so it stays set even if getView
            // or addView throws.
            container = bottomView;
            View splashView = splashAd.getView(activity, this);
            // Existing children are removed so that the ad view becomes the container's only
            // child, filling it in both dimensions.
            bottomView.removeAllViews();
            splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            bottomView.addView(splashView);
        } catch (Throwable t) {
            SdkLog.errorWithStack("SplashAd", "addView error", t);
            if (listener != null) {
                listener.onError(adInfo, 999000, "-94_" + ErrorFormatter.format(t), true);
            }
        }
    }

    @Override
    public void sendNotification(boolean isWin, int currentEcpm, int previousEcpm, int downParseLevel) {
        try {
            if (splashAd == null) {
                return;
            }
            if (isWin) {
                // On a win the SDK gets previousEcpm. Losses are not reported.
                splashAd.setBidEcpm(previousEcpm);
            }
        } catch (Throwable t) {
            SdkLog.warnWithStack("SplashAd", "setBidEcpm error", t);
        }
    }

    @Override
    public String getAdId() {
        if (adInfo != null) {
            return adInfo.adId;
        }
        return "";
    }

    @Override
    public int getBidEcpm() {
        try {
            if (splashAd != null) {
                return splashAd.getECPM();
            }
        } catch (Throwable t) {
            SdkLog.errorWithStack("SplashAd", "hECPM error", t);
        }
        // Returns -1 when there is no ad or the SDK throws.
        return -1;
    }

    @Override
    public boolean isReady() {
        try {
            return splashAd != null && splashAd.isAdEnable();
        } catch (Throwable t) {
            SdkLog.warnWithStack("SplashAd", "isAdEnable error", t);
        }
        return false;
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onClick(adInfo);
        }
    }

    @Override
    public void onSkippedAd() {
        if (listener != null) {
            // Skipping and the normal end of display both reach the listener as onDismiss, with no
            // separate skip signal.
            listener.onDismiss(adInfo);
        }
    }

    @Override
    public void onAdShowStart() {
        if (listener != null) {
            listener.onShow(adInfo);
        }
    }

    @Override
    public void onAdShowEnd() {
        if (listener != null) {
            listener.onDismiss(adInfo);
        }
    }

    @Override
    public void onAdShowError(int code, String extra) {
        if (listener != null) {
            listener.onError(adInfo, code, extra, true);
            // Display errors go to the play listener and are recorded only when that listener
            // exists.
            AdLoader.recordEventWithError(adInfo, 4, code, extra);
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onDownloadTipsDialogCancel() {

    }

    @Override
    public void onRequestResult(int adNumber) {

    }

    @Override
    public void onError(int code, String message) {
        // Load failures are reported to the loader and recorded only when a loader exists.
        if (loader != null) {
            loader.onError(adInfo, code, message);
            AdLoader.recordEventWithError(adInfo, 4, code, message);
        }
    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
        if (loader != null) {
            // Without a loader the ad is dropped, so show later reports 40004.
            splashAd = ksSplashScreenAd;
            loader.onLoaded(adInfo, this);
        }
    }


}
