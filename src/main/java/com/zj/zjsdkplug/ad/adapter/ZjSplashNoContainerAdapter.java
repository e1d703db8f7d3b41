package com.zj.zjsdkplug.ad.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspInterstitialAd;
import com.zj.zjdsp.ad.ZjDspInterstitialAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdkplug.ad.listener.AdPlayListener;
import com.zj.zjsdkplug.ad.params.AdSplashListener;
import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

/**
 * ZJ DSP splash without a container (splash_type 1): the DSP's interstitial, shown over the
 * activity, stands for the splash; its close ends the splash.
 */
public class ZjSplashNoContainerAdapter extends BaseSplashAd implements ZjDspInterstitialAdListener {

    private ZjDspInterstitialAd interstitialAd;

    public ZjSplashNoContainerAdapter(AdLoader adLoader, Activity activity, AdInfo2 adInfo2, AdPlayListener adPlayListener, ViewGroup viewGroup, AdSplashListener adSplashListener) {
        super(adLoader, activity, adInfo2, adPlayListener, viewGroup, adSplashListener);
    }

    @Override
    public void loadAd() {
        loaded = false;
        try {
            interstitialAd = new ZjDspInterstitialAd(activity, this, loader.name, adInfo.adId);
            interstitialAd.loadAd();
        } catch (Throwable t) {
            SdkLog.errorWithStack("SplashAd", "loadAd error", t);
            if (loader != null) {
                loader.onError(adInfo, 999000, "-53-1_" + ErrorFormatter.format(t));
            }
        }
    }

    @Override
    public void show(ViewGroup viewGroup) {
        try {
            if (interstitialAd != null && loaded) {
                interstitialAd.showAd(activity);
            } else if (listener != null) {
                listener.onError(adInfo, 999001, "成功加载广告后再进行广告展示", true);
            }
        } catch (Throwable t) {
            SdkLog.errorWithStack("SplashAd", "showAd error", t);
            if (listener != null) {
                listener.onError(adInfo, 999000, "-54-1_" + ErrorFormatter.format(t), true);
            }
        }
    }

    @Override
    public void onInterstitialAdLoaded() {
        loaded = true;
        if (loader != null) {
            loader.onLoaded(adInfo, this);
        }
    }

    @Override
    public void onInterstitialAdShow() {
        if (listener != null) {
            listener.onShow(adInfo);
        }
    }

    @Override
    public void onInterstitialAdClicked() {
        if (listener != null) {
            listener.onClick(adInfo);
        }
    }

    @Override
    public void onInterstitialAdClosed() {
        if (listener != null) {
            listener.onDismiss(adInfo);
        }
    }

    @Override
    public void onInterstitialAdError(ZjDspAdError error) {
        if (loader != null) {
            loader.onError(adInfo, error.getErrorCode(), error.getErrorMsg());
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, error.getErrorCode(), error.getErrorMsg());
        }
    }
}
