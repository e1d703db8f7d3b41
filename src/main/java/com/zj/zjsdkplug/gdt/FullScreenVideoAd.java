/*
 * Shows a unified interstitial ad in full-screen mode and takes part in bidding. Each loadAd tears
 * down the previous instance, builds a new one with video options and duration limits, and starts
 * the request; the ad counts as loaded only on onRenderSuccess, since onADReceive does nothing.
 * showAd checks the loaded and shown flags, attaches the media and download-confirm listeners, and
 * displays the ad, after which shown blocks further shows until the next load. getBidEcpm, getAdId
 * and sendNotification serve the bidding side.
 */
package com.zj.zjsdkplug.gdt;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.base.ad.BiddingAdapter;
import com.zj.zjsdkplug.base.ad.BaseFullScreenAd;
import com.zj.zjsdkplug.base.callback.FullScreenAdCallback;
import com.zj.zjsdkplug.base.config.FullScreenAdConfig;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.adapter.gdt.download.DownloadConfirm;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

public class FullScreenVideoAd extends BaseFullScreenAd implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener,BiddingAdapter {
    /**
     * Replaced by each loadAd; null before the first load or when construction threw.
     */
    private UnifiedInterstitialAD fullScreenAd;

    public FullScreenVideoAd(AdLoader loader, Activity activity, AdInfo2 adInfo, FullScreenAdCallback listener, FullScreenAdConfig config) {
        super(loader, activity, adInfo, listener, config);
    }

    @Override
    public void loadAd() {
        // A failure while closing or destroying is only logged, and the old instance is dropped
        // anyway.
        if (null != fullScreenAd) {
            try {
                fullScreenAd.close();
                fullScreenAd.destroy();
            } catch (Throwable e) {
                SdkLog.errorWithStack("FullScreenVideoAd", "close error", e);
            }
            fullScreenAd = null;
        }
        // Cleared after teardown so isReady stays false until the new ad renders.
        loaded = false;
        shown = false;
        try {
            fullScreenAd = new UnifiedInterstitialAD(activity, adInfo.adId, this);
            // soundOn false gives muted autoplay; the detail page is never muted.
            VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(!config.soundOn).setAutoPlayPolicy(1).setDetailPageMuted(false).build();
            fullScreenAd.setVideoOption(videoOption);
            fullScreenAd.setMinVideoDuration(10);
            fullScreenAd.setMaxVideoDuration(30);
            // The outcome arrives through onRenderSuccess, onRenderFail or onNoAD.
            fullScreenAd.loadFullScreenAD();
        } catch (Throwable e) {
            SdkLog.errorWithStack("FullScreenVideoAd", "loadFullScreenAD error", e);
            if (null != loader) loader.onError(adInfo, 999000, "-61_" + ErrorFormatter.format(e));
        }
    }

    @Override
    public void sendNotification(boolean success, int extraPrice, int auctionType, int lossReason) {
        try {
            if (null==fullScreenAd) return;
            // A win sends extraPrice alone; a loss also sends the reason converted by
            // mapLossReason.
            if (success) fullScreenAd.sendWinNotification(extraPrice);
            else fullScreenAd.sendLossNotification(extraPrice, mapLossReason(lossReason), "2");
        } catch (Throwable e) {
            // Errors here are only logged; the caller gets no signal.
            SdkLog.warnWithStack("FullScreenVideoAd", "sendNotification error", e);
        }
    }

    @Override
    public void showAd() {
        try {
            // Without a listener, a failed precondition returns silently.
            if (null == fullScreenAd || !loaded) {
                if (null == listener) return;
                listener.onError(adInfo, 999001, "广告尚未加载成功", true);
                return;
            } else if (shown) {
                if (null == listener) return;
                listener.onError(adInfo, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                return;
            }
            // pattern type 2: video ad, which reports playback through the media listener
            if (fullScreenAd.getAdPatternType() == 2) fullScreenAd.setMediaListener(this);
            if (adInfo.params.isDownloadConfirm()) fullScreenAd.setDownloadConfirmListener(DownloadConfirm.INSTANCE);
            fullScreenAd.showFullScreenAD(activity);
            // shown is set only after showFullScreenAD returns; if it throws, the ad stays
            // showable and the error goes out with the -62 prefix.
            shown = true;
        } catch (Throwable e) {
            SdkLog.errorWithStack("FullScreenVideoAd", "showFullScreenAD error", e);
            if (null != listener)
                listener.onError(adInfo, 999000, "-62_" + ErrorFormatter.format(e), true);
        }
    }

    @Override
    public String getAdId() {
        return null == adInfo ? "" : adInfo.adId;
    }

    @Override
    public int getBidEcpm() {
        try {
            // Returns -1 when there is no instance or getECPM throws.
            if (null != fullScreenAd) return fullScreenAd.getECPM();
        } catch (Throwable e) {
            SdkLog.errorWithStack("FullScreenVideoAd", "hECPM error", e);
        }
        return -1;
    }

    @Override
    public boolean isReady() {
        // True only between a render success and the first successful show.
        return null != fullScreenAd && loaded && !shown;
    }

    /**
     * Playback errors arrive after show, so they go to onShowError rather than the loader. Nothing
     * is recorded without a listener.
     */
    @Override
    public void onVideoError(AdError adError) {
        if (null != listener) {
            listener.onError(adInfo, adError.getErrorCode(), adError.getErrorMsg(), true);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onVideoComplete() {
        // Unlike InterstitialAd, completion is forwarded here.
        if (null != listener) listener.onVideoComplete(adInfo);
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long removeAdDuration) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoCached() {

    }

    /**
     * Receipt alone does not mark the ad loaded; that waits for onRenderSuccess.
     */
    @Override
    public void onADReceive() {

    }

    @Override
    public void onNoAD(AdError adError) {
        // The error event is recorded only when a loader exists.
        if (null != loader) {
            loader.onError(adInfo, adError.getErrorCode(), adError.getErrorMsg());
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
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
            // loaded is set only with a loader present, so without one showAd refuses the ad.
            loaded = true;
            loader.onLoaded(adInfo, this);
        }
    }

    @Override
    public void onRenderFail() {
        if (null != loader) {
            // loaded stays false, so isReady and showAd treat the ad as not loaded.
            loader.onError(adInfo, 6000, "渲染失败");
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 6000, "渲染失败");
        }
    }
}
