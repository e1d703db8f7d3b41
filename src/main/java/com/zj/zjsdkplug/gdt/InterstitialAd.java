/*
 * Shows a unified interstitial ad, either through show or as a popup window, and takes part in
 * bidding. loadAd closes and destroys any earlier instance before building a new one with video
 * options and duration limits; the ad becomes loaded only when onRenderSuccess reports to the
 * loader. showAd checks the loaded and shown flags, wires the media and download-confirm
 * listeners, and marks the ad shown so it cannot be shown twice per load. Exposure, click and
 * close go to the listener, and of the media callbacks only errors are passed on.
 */
package com.zj.zjsdkplug.gdt;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.base.ad.BiddingAdapter;
import com.zj.zjsdkplug.base.ad.BaseInterstitialAd;
import com.zj.zjsdkplug.base.callback.InterstitialAdCallback;
import com.zj.zjsdkplug.ad.param.AdCallback;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.adapter.gdt.download.DownloadConfirm;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

public class InterstitialAd extends BaseInterstitialAd implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener,BiddingAdapter {
    /**
     * Rebuilt by every loadAd; null before the first load or if construction threw.
     */
    private UnifiedInterstitialAD popupAd;

    public InterstitialAd(AdLoader loader, Activity activity, AdInfo2 adInfo, InterstitialAdCallback listener, AdCallback config) {
        super(loader, activity, adInfo, listener, config);
    }

    @Override
    public void loadAd() {
        // Teardown errors are logged and the old instance is discarded either way.
        if (null != popupAd) {
            try {
                popupAd.close();
                popupAd.destroy();
            } catch (Throwable e) {
                SdkLog.errorWithStack("InterstitialAd", "close error", e);
            }
            popupAd = null;
        }
        // Reset after teardown so isReady reports false while the new ad loads.
        loaded = false;
        shown = false;
        try {
            popupAd = new UnifiedInterstitialAD(activity, adInfo.adId, this);
            // Autoplay is muted exactly when soundOn is false; the detail page keeps sound.
            VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(!config.soundOn).setAutoPlayPolicy(1).setDetailPageMuted(false).build();
            popupAd.setVideoOption(videoOption);
            popupAd.setMinVideoDuration(10);
            popupAd.setMaxVideoDuration(30);
            // Success is signalled later by onRenderSuccess, failure by onRenderFail or onNoAD.
            popupAd.loadAD();
        } catch (Throwable e) {
            SdkLog.errorWithStack("InterstitialAd", "loadAD error", e);
            if (null != loader) loader.onError(adInfo, 999000, "-63_" + ErrorFormatter.format(e));
        }
    }

    @Override
    public void showAd(boolean asPopupWindow) {
        try {
            if (null == popupAd || !loaded) {
                if (null == listener) return;
                listener.onError(adInfo, 999001, "广告尚未加载成功", true);
                return;
            } else if (shown) {
                if (null == listener) return;
                listener.onError(adInfo, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                return;
            }
            // pattern type 2: video ad, which reports playback through the media listener
            if (popupAd.getAdPatternType() == 2) popupAd.setMediaListener(this);
            if (adInfo.params.isDownloadConfirm()) popupAd.setDownloadConfirmListener(DownloadConfirm.INSTANCE);
            // asPopupWindow picks showAsPopupWindow over the regular show.
            if (asPopupWindow) popupAd.showAsPopupWindow();
            else popupAd.show();
            // Reached only if the show call did not throw; on a throw shown stays false and the
            // error goes out with the -64 prefix.
            shown = true;
        } catch (Throwable e) {
            SdkLog.errorWithStack("InterstitialAd", "show error", e);
            if (null != listener)
                listener.onError(adInfo, 999000, "-64_" + ErrorFormatter.format(e), true);
        }
    }

    @Override
    public String getAdId() {
        return null == adInfo ? "" : adInfo.adId;
    }

    @Override
    public int getBidEcpm() {
        try {
            // Returns -1 when there is no instance or getECPM fails.
            if (null != popupAd) return popupAd.getECPM();
        } catch (Throwable e) {
            SdkLog.errorWithStack("InterstitialAd", "hECPM error", e);
        }
        return -1;
    }

    @Override
    public boolean isReady() {
        // Ready only after render success and before the first successful show.
        return null != popupAd && loaded && !shown;
    }

    @Override
    public void sendNotification(boolean success, int extraPrice, int auctionType, int lossReason) {
        try {
            if (null==popupAd) return;
            // A win sends extraPrice alone; a loss also sends the reason mapped by mapLossReason.
            if (success) popupAd.sendWinNotification(extraPrice);
            else popupAd.sendLossNotification(extraPrice, mapLossReason(lossReason), "2");
        } catch (Throwable e) {
            // Only logged; the caller learns nothing of the failure.
            SdkLog.warnWithStack("InterstitialAd", "sendNotification error", e);
        }
    }

    /**
     * Receipt does not set loaded; only onRenderSuccess does.
     */
    @Override
    public void onADReceive() {

    }

    @Override
    public void onNoAD(AdError adError) {
        if (null != loader) {
            loader.onError(adInfo, adError.getErrorCode(), adError.getErrorMsg());
            // Recorded only when a loader exists.
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    /**
     * Playback errors are reported through onShowError, not the loader. With no listener nothing
     * is recorded.
     */
    @Override
    public void onVideoError(AdError adError) {
        if (null != listener) {
            listener.onError(adInfo, adError.getErrorCode(), adError.getErrorMsg(), true);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onADExposure() {
        if (null != listener) listener.onAdShow(adInfo);
    }

    @Override
    public void onADClicked() {
        if (null != listener) listener.onAdClick(adInfo);
    }

    @Override
    public void onVideoReady(long l) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    /**
     * Video completion is not forwarded to the listener.
     */
    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADClosed() {
        if (null != listener) listener.onAdClose(adInfo);
    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {

    }

    @Override
    public void onRenderSuccess() {
        if (null != loader) {
            // With no loader, loaded is never set and showAd keeps refusing.
            loaded = true;
            loader.onLoaded(adInfo, this);
        }
    }

    @Override
    public void onRenderFail() {
        if (null != loader) {
            // A render failure leaves loaded false and reports code 6000.
            loader.onError(adInfo, 6000, "渲染失败");
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 6000, "渲染失败");
        }
    }

}
