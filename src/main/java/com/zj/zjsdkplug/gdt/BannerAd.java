/*
 * Wraps a unified banner view so that its load, exposure, click and close events reach the
 * plugin's loader and listener. loadAd resets the per-load flags, builds the banner view on first
 * use, sets its refresh interval and starts the request; the inner BannerListener then reports the
 * result. show attaches the loaded view to the container at the size computeLayoutParams gives.
 * Closing the banner destroys the view and drops it, so the next loadAd must build a new one
 * before show can succeed.
 */
package com.zj.zjsdkplug.gdt;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.base.ad.BaseBannerAd;
import com.zj.zjsdkplug.ad.callback.AdCallback;
import com.zj.zjsdkplug.ad.request.AdListener;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.DensityUtils;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

/**
 * Banner adapter over UnifiedBannerView. The loaded, exposed and errorReported flags let load
 * success, exposure and no-ad each reach the loader or listener at most once per load().
 */
public class BannerAd extends BaseBannerAd {
    /**
     * Built once in loadAd and reused by later loads; onADClosed sets it back to null.
     */
    private UnifiedBannerView bannerView;
    /**
     * Set by the first onNoAD of a load and cleared again by loadAd.
     */
    private boolean errorReported;

    public BannerAd(AdLoader loader, Activity activity, AdInfo2 adInfo, AdCallback listener, ViewGroup container, AdListener config) {
        super(loader, activity, adInfo, listener, container, config);
    }

    /**
     * Width comes from config.size (converted by DensityUtils) or else the container, then is
     * clamped to 60–100% of the screen width. Height is width / 6.4, rounded. E.g. on a 1080
     * screen with a container not yet laid out (width 0), the width is 648 and the height 101.
     * Without a live activity it falls back to MATCH_PARENT by WRAP_CONTENT.
     */
    private ViewGroup.LayoutParams computeLayoutParams() {
        if (null == activity || activity.isFinishing()) {
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        float width = null != config.size ? DensityUtils.convert(activity, config.size.getWidth()) : container.getWidth();
        width = Math.max(0.6f * point.x, width);
        // With a configured width wider than the screen, e.g. 1200 on a 1080 screen, the width
        // becomes 1080 and the height Math.round(168.75) = 169.
        width = Math.min(point.x, width);
        // height follows a 6.4:1 width-to-height ratio
        return new ViewGroup.LayoutParams((int) width, Math.round(width / 6.4f));
    }

    @Override
    public void loadAd() {
        // Resetting the flags here is what lets the reused view report a fresh result for this
        // load.
        loaded = false;
        exposed = false;
        errorReported = false;
        // Without a container the view is never built here, so a later show reports 999001.
        if (null == container) {
            if (null != loader) loader.onError(adInfo, 999999, "container mush not be null");
            return;
        }
        try {
            // BannerListener is an inner class, so its callbacks read and set this instance's
            // loaded, exposed and errorReported flags.
            if (null == bannerView) bannerView = new UnifiedBannerView(activity, adInfo.adId, new BannerListener());
            int interval = config.refreshInterval;
            // Zero passes through unchanged; any other value is clamped to 30..120, e.g. 10
            // becomes 30, 200 becomes 120 and 45 stays 45.
            if (0 != interval) interval = Math.min(Math.max(interval, 30), 120);
            bannerView.setRefresh(interval);
            bannerView.loadAD();
        } catch (Throwable e) {
            SdkLog.errorWithStack("BannerAd", "loadAD error", e);
            if (null != this.loader) loader.onError(adInfo, 999000, "-59_" + ErrorFormatter.format(e));
        }
    }

    @Override
    public void show() {
        try {
            if (null == bannerView || !loaded) {
                if (null != this.listener) listener.onError(adInfo, 999001, "广告尚未加载成功", true);
                return;
            }
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            try {
                // Android's addView throws if the view still has a parent in another container;
                // that case is reported as 999002.
                container.addView(bannerView, computeLayoutParams());
            } catch (Throwable e) {
                if (null != container) {
                    listener.onError(adInfo, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                }
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack("BannerAd", "addView error", e);
            if (null != listener) listener.onError(adInfo, 999000, "-60_" + ErrorFormatter.format(e), true);
        }
    }

    class BannerListener implements UnifiedBannerADListener {
        @Override
        public void onADReceive() {
            // With no loader, loaded stays false, so show refuses the ad.
            if (!loaded && loader != null) {
                loaded = true;
                loader.onLoaded(adInfo, BannerAd.this);
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            if (errorReported) return;
            errorReported = true;
            if (loader != null) {
                loader.onError(adInfo, adError.getErrorCode(), adError.getErrorMsg());
                // The error event is recorded only when a loader is present.
                com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        @Override
        public void onADExposure() {
            if (!exposed) {
                // exposed is set only when a listener exists to receive onShow.
                if (null != listener) {
                    exposed = true;
                    listener.onShow(adInfo);
                }
            }
        }

        @Override
        public void onADClicked() {
            if (listener != null) listener.onClick(adInfo);
        }

        @Override
        public void onADClosed() {
            // Destroying and nulling the view makes show report 999001 until loadAd builds a new
            // one.
            if (null != bannerView) {
                try {
                    bannerView.destroy();
                } catch (Throwable e) {
                    SdkLog.errorWithStack("BannerAd", "destroy error", e);
                }
            }
            bannerView = null;
            if (null != listener) listener.onClose(adInfo);
        }

        @Override
        public void onADLeftApplication() {

        }

        public void onADOpenOverlay() {

        }

        public void onADCloseOverlay() {

        }
    }
}
