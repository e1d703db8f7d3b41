/*
 * Adapts a Sigmob interstitial ad to the splash-ad base class, so a splash slot is filled by an
 * interstitial. loadAd builds the request and registers this object as the SDK listener. The SDK
 * then calls onInterstitialAdLoadSuccess, which sets loaded and hands the adapter to the loader.
 * show checks loaded and the SDK's isReady before displaying. The play, click and close callbacks
 * go to the AdPlayListener, and on close the SDK ad is destroyed.
 */
package com.zj.zjsdkplug.adapter.sigmob;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.ad.listener.AdPlayListener;
import com.zj.zjsdkplug.ad.params.AdSplashListener;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.core.ad.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

public class SigmobContainerInterstitialAd extends BaseSplashAd implements WindInterstitialAdListener {

    private WindInterstitialAd interstitialAd;

    public SigmobContainerInterstitialAd(com.zj.zjsdkplug.loader.AdLoader adLoader, Activity activity, AdInfo2 adInfo, AdPlayListener listener, ViewGroup container, AdSplashListener splashRealShowListener) {
        super(adLoader, activity, adInfo, listener, container, splashRealShowListener);
    }

    @Override
    public void loadAd() {
        // Cleared before each request so show() refuses the ad until onInterstitialAdLoadSuccess
        // for this new request sets it again.
        loaded = false;
        try {
            // The request carries the ad id, an empty second argument and a null map.
            WindInterstitialAdRequest request = new WindInterstitialAdRequest(adInfo.adId, "", null);
            request.setEnableKeepOn(true);
            interstitialAd = new WindInterstitialAd(request);
            interstitialAd.setWindInterstitialAdListener(this);
            interstitialAd.loadAd();
        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "loadAd error", e);
            if (loader != null) {
                loader.onError(adInfo, 999000, "-136_" + ErrorFormatter.format(e));
            }
        }
    }

    @Override
    public void show(ViewGroup container) {
        try {
            // A missing SDK object and a load not yet confirmed are both reported with 999001, and
            // nothing is shown.
            if (interstitialAd == null || !loaded) {
                if (listener != null) listener.onError(adInfo, 999001, "广告尚未加载成功", true);
                return;
            }
            boolean canShow = false;
            // If isReady throws, canShow stays false and the ad is reported with 999002. There is
            // no shown flag in this class, so a second show is only refused when the SDK reports
            // not ready.
            try {
                canShow = interstitialAd.isReady();
            } catch (Throwable ignored) {
            }
            if (!canShow) {
                if (listener != null)
                    listener.onError(adInfo, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                return;
            }
            // Passes no options map. Display is signalled later through onInterstitialAdPlayStart,
            // not by this call returning.
            interstitialAd.show(null);
        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "show error", e);
            if (listener != null)
                listener.onError(adInfo, 999000, "-137_" + ErrorFormatter.format(e), true);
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
        // Load failures go to the loader rather than the play listener and are also recorded as an
        // event. Nothing is recorded when loader is null.
        if (loader != null) {
            loader.onError(adInfo, windAdError.getErrorCode(), windAdError.getMessage());

            AdLoader.recordEventWithError(adInfo, 4, windAdError.getErrorCode(), windAdError.getMessage());
        }
    }

    @Override
    public void onInterstitialAdPlayStart(String s) {
        if (listener != null) listener.onShow(adInfo);
    }

    @Override
    public void onInterstitialAdPlayEnd(String s) {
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
        if (listener != null) listener.onClick(adInfo);
    }

    @Override
    public void onInterstitialAdClosed(String s) {
        // The splash listener gets onTickOver before onDismiss, and only after both does the SDK
        // ad get destroyed. A destroy failure is only logged.
        if (listener != null) {
            listener.onTickOver(adInfo);
            listener.onDismiss(adInfo);
        }
        if (interstitialAd != null) {
            try {
                interstitialAd.destroy();
            } catch (Throwable e) {
                SdkLog.errorWithStack("SplashAd", "destroy error", e);
            }
        }
    }
}
