/*
 * Wraps a Sigmob interstitial ad as a full-screen ad and turns SDK callbacks into
 * FullScreenAdCallback events. loadAd resets the loaded and shown flags, builds the request and
 * registers this object as the listener. onInterstitialAdLoadSuccess then marks the ad loaded and
 * hands it to the loader. showAd must follow that: it checks loaded, the SDK's isReady and shown,
 * so each load is shown at most once. Load errors go to the loader, play errors to the callback,
 * and closing destroys the SDK ad.
 */
package com.zj.zjsdkplug.adapter.sigmob;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.zj.zjsdkplug.base.ad.BaseFullScreenAd;
import com.zj.zjsdkplug.base.callback.FullScreenAdCallback;
import com.zj.zjsdkplug.base.config.FullScreenAdConfig;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.core.ad.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

public class SigmobInterstitialAd extends BaseFullScreenAd implements WindInterstitialAdListener {

    private WindInterstitialAd interstitialAd;

    public SigmobInterstitialAd(com.zj.zjsdkplug.loader.AdLoader adLoader, Activity activity, AdInfo2 adInfo, FullScreenAdCallback listener, FullScreenAdConfig config) {
        super(adLoader, activity, adInfo, listener, config);
    }

    @Override
    public void loadAd() {
        // Both flags are reset, so a reused adapter needs a fresh load success before showAd works
        // again, and it may then show once more.
        loaded = false;
        shown = false;
        try {
            WindInterstitialAdRequest request = new WindInterstitialAdRequest(adInfo.adId, "", null);
            request.setEnableKeepOn(true);
            interstitialAd = new WindInterstitialAd(request);
            interstitialAd.setWindInterstitialAdListener(this);
            interstitialAd.loadAd();
        } catch (Throwable e) {
            // Build or start failures are reported to the loader with 999000 and the -97_ prefix.
            SdkLog.errorWithStack("FullScreenVideoAd", "loadAd error", e);
            if (loader != null) {
                loader.onError(adInfo, 999000, "-97_" + ErrorFormatter.format(e));
            }
        }
    }

    @Override
    public void showAd() {
        try {
            // Calling showAd before onInterstitialAdLoadSuccess lands here with 999001.
            if (interstitialAd == null || !loaded) {
                if (listener != null) listener.onError(adInfo, 999001, "广告尚未加载成功", true);
                return;
            }
            boolean canShow = false;
            try {
                canShow = interstitialAd.isReady();
            } catch (Throwable ignored) {
            }
            // shown refuses a second call on the same load even while the SDK still reports ready.
            // A false or throwing isReady gives the same 999002 error.
            if (shown || !canShow) {
                if (listener != null)
                    listener.onError(adInfo, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                return;
            }
            // shown is set only after show returns without throwing. If it throws, the catch
            // reports -98_ and a later call may try again.
            interstitialAd.show(null);
            shown = true;
        } catch (Throwable e) {
            SdkLog.errorWithStack("FullScreenVideoAd", "show error", e);
            if (listener != null)
                listener.onError(adInfo, 999000, "-98_" + ErrorFormatter.format(e), true);
        }

    }

    @Override
    public void onInterstitialAdPreLoadSuccess(String s) {
    }

    @Override
    public void onInterstitialAdPreLoadFail(String s) {
    }

    @Override
    public void onInterstitialAdLoadSuccess(String s) {
        loaded = true;
        if (loader != null) loader.onLoaded(adInfo, this);
    }

    @Override
    public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
        // The failure is recorded as an event only when a loader is present.
        if (loader != null) {
            loader.onError(adInfo, windAdError.getErrorCode(), windAdError.getMessage());

            AdLoader.recordEventWithError(adInfo, 4, windAdError.getErrorCode(), windAdError.getMessage());
        }
    }

    @Override
    public void onInterstitialAdPlayStart(String s) {
        if (listener != null) listener.onAdShow(adInfo);
    }

    @Override
    public void onInterstitialAdPlayEnd(String s) {
        // Play end from the SDK becomes onVideoComplete. Closing is reported separately through
        // onAdClose.
        if (listener != null) listener.onVideoComplete(adInfo);
    }

    @Override
    public void onInterstitialAdPlayError(WindAdError windAdError, String s) {
        if (listener != null) {
            listener.onError(adInfo, windAdError.getErrorCode(), windAdError.getMessage(), true);

            AdLoader.recordEventWithError(adInfo, 4, windAdError.getErrorCode(), windAdError.getMessage());
        }
    }

    @Override
    public void onInterstitialAdClicked(String s) {
        if (listener != null) listener.onAdClick(adInfo);
    }

    @Override
    public void onInterstitialAdClosed(String s) {
        if (listener != null) listener.onAdClose(adInfo);
        // Destroyed after the close listener. The field is not cleared, but shown is already true,
        // so a later show() is rejected before reaching the destroyed ad.
        if (interstitialAd != null) {
            try {
                interstitialAd.destroy();
            } catch (Throwable e) {
                SdkLog.errorWithStack("FullScreenVideoAd","destroy error",e);
            }
        }
    }
}
