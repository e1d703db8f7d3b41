package com.zj.zjsdkplug.ad.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspSplashAd;
import com.zj.zjdsp.ad.ZjDspSplashAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.ad.params.AdSplashListener;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.ad.listener.AdPlayListener;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

public class DspSplashAdLoader extends BaseSplashAd implements ZjDspSplashAdListener {

    private ZjDspSplashAd splashAd;

    public DspSplashAdLoader(AdLoader adLoader, Activity activity, AdInfo2 adInfo2, AdPlayListener adPlayListener, ViewGroup viewGroup, AdSplashListener adSplashListener) {
        super(adLoader, activity, adInfo2, adPlayListener, viewGroup, adSplashListener);
    }

    @Override
    public void loadAd() {
        try {
            if (splashAd == null) {
                // 优先使用带额外参数的构造方法，不可用时退回旧版
                try {
                    Class.forName("").getConstructor(Activity.class, ZjDspSplashAdListener.class, String.class, String.class, int.class, String.class);
                    splashAd = new ZjDspSplashAd(activity, this, loader.name, adInfo.adId, config.timeoutSeconds * 1000, null);
                } catch (ClassNotFoundException | NoSuchMethodException | SecurityException e) {
                    splashAd = new ZjDspSplashAd(activity, this, loader.name, adInfo.adId, config.timeoutSeconds * 1000);
                }
            }
            splashAd.loadAd();
        } catch (Throwable t) {
            SdkLog.errorWithStack("SplashAd", "loadAd error", t);
            if (loader != null) {
                loader.onError(adInfo, 999000, "-53_" + ErrorFormatter.format(t));
            }
        }
    }

    @Override
    public void show(ViewGroup viewGroup) {
        try {
            if (splashAd != null) {
                container = viewGroup;
                splashAd.showAd(container);
            } else {
                if (listener != null) {
                    listener.onError(adInfo, 999001, "成功加载广告后再进行广告展示", true);
                }
            }
        } catch (Throwable t) {
            SdkLog.errorWithStack("SplashAd", "showAd error", t);
            if (listener != null) {
                listener.onError(adInfo, 999000, "-54_" + ErrorFormatter.format(t), true);
            }
        }
    }

    @Override
    public void onSplashAdClicked() {
        if (listener != null) {
            listener.onClick(adInfo);
        }
    }

    @Override
    public void onSplashAdDismissed() {
        if (listener != null) {
            listener.onDismiss(adInfo);
        }
    }

    @Override
    public void onSplashAdError(ZjDspAdError zjDspAdError) {
        if (loader != null) {
            loader.onError(adInfo, zjDspAdError.getErrorCode(), zjDspAdError.getErrorMsg());
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(
                    adInfo,
                    4,
                    zjDspAdError.getErrorCode(),
                    zjDspAdError.getErrorMsg()
            );
        }
    }

    @Override
    public void onSplashAdLoaded() {
        if (loader != null) {
            loader.onLoaded(adInfo, this);
        }
    }

    @Override
    public void onSplashAdShow() {
        if (listener != null) {
            listener.onShow(adInfo);
        }
    }

    @Override
    public void onSplashAdSkip() {

    }

    @Override
    public void onSplashAdTickOver() {
        if (listener != null) {
            listener.onTickOver(adInfo);
        }
    }

    @Override
    public void onSplashAdTimeOut() {
        if (listener != null) {
            listener.onError(adInfo, 999000, "", true);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(
                    adInfo,
                    4,
                    999000,
                    ""
            );
        }
    }
}
