/*
 * Adapts a Sigmob splash ad to the splash base class. loadAd builds a request that uses the
 * configured timeout as the fetch delay and creates the SDK ad with this object as its listener.
 * onSplashAdLoadSuccess hands the adapter to the loader. show passes the caller's container
 * straight to the SDK without checking load state. The show, click, skip and close callbacks go to
 * the AdPlayListener, with both skip and close ending in onDismiss.
 */
package com.zj.zjsdkplug.adapter.sigmob;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.ad.listener.AdPlayListener;
import com.zj.zjsdkplug.ad.params.AdSplashListener;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.core.ad.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

public class SigmobSplashAd extends BaseSplashAd implements WindSplashADListener {

    private WindSplashAD splashAd;

    public SigmobSplashAd(com.zj.zjsdkplug.loader.AdLoader adLoader, Activity activity, AdInfo2 adInfo, AdPlayListener listener, ViewGroup container, AdSplashListener splashRealShowListener) {
        super(adLoader, activity, adInfo, listener, container, splashRealShowListener);
    }

    @Override
    public void loadAd() {
        try {
            WindSplashAdRequest request = new WindSplashAdRequest(adInfo.adId, "", null);
            // Auto-hide stays on because the disable flag is set to false.
            request.setDisableAutoHideAd(false);
            // config.timeoutSeconds goes to the fetch delay as is, with no unit conversion here.
            request.setFetchDelay(config.timeoutSeconds);
            splashAd = new WindSplashAD(request, this);
            splashAd.loadAd();
        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "loadAdOnly error", e);
            if (loader != null)
                loader.onError(adInfo, 999000, "-101-4_" + ErrorFormatter.format(e));
        }
    }

    @Override
    public void show(ViewGroup container) {
        // The container is stored on the base class before showing, so it is kept even if show
        // then fails.
        this.container = container;
        try {
            // If loadAd failed before creating splashAd, this throws and is reported with 999000
            // and the -102-4_ prefix.
            splashAd.show(container);
        } catch (Throwable e) {
            SdkLog.errorWithStack("SplashAd", "showAd error", e);
            if (listener != null)
                listener.onError(adInfo, 999000, "-102-4_" + ErrorFormatter.format(e), true);
        }
    }

    @Override
    public void onSplashAdLoadSuccess(String s) {
        // No loaded flag is set here, unlike the interstitial adapters.
        if (loader != null) loader.onLoaded(adInfo, this);
    }

    @Override
    public void onSplashAdLoadFail(WindAdError windAdError, String s) {
        if (loader != null) {
            loader.onError(adInfo, windAdError.getErrorCode(), windAdError.getMessage());

            AdLoader.recordEventWithError(adInfo, 4, windAdError.getErrorCode(), windAdError.getMessage());
        }
    }

    @Override
    public void onSplashAdShow(String s) {
        if (listener != null) listener.onShow(adInfo);
    }

    @Override
    public void onSplashAdShowError(WindAdError windAdError, String s) {
        if (listener != null) {
            listener.onError(adInfo, windAdError.getErrorCode(), windAdError.getMessage(), true);

            AdLoader.recordEventWithError(adInfo, 4, windAdError.getErrorCode(), windAdError.getMessage());
        }
    }

    @Override
    public void onSplashAdClick(String s) {
        if (listener != null) listener.onClick(adInfo);
    }

    @Override
    public void onSplashAdSkip(String s) {
        if (listener != null) listener.onDismiss(adInfo);
    }

    @Override
    public void onSplashAdClose(String s) {
        if (listener != null) listener.onDismiss(adInfo);
    }
}
