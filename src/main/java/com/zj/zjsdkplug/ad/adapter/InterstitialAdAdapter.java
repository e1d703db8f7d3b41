/*
 * Adapts the DSP interstitial ad to BaseInterstitialAd. loadAd creates the DSP ad once, reuses it
 * on later loads, and resets the loaded and shown flags before each request. DSP load results
 * reach the loader, while show, click and close events reach the listener. showAd(Activity) shows
 * only a loaded ad that has not been shown yet, and reports 999001 or 999002 otherwise.
 * showAd(boolean) delegates with a null activity.
 */
package com.zj.zjsdkplug.ad.adapter;

import android.app.Activity;

import com.zj.zjdsp.ad.ZjDspInterstitialAd;
import com.zj.zjdsp.ad.ZjDspInterstitialAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.base.ad.BaseInterstitialAd;
import com.zj.zjsdkplug.base.callback.InterstitialAdCallback;
import com.zj.zjsdkplug.ad.param.AdCallback;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

/**
 * 插屏广告
 */
public class InterstitialAdAdapter extends BaseInterstitialAd implements ZjDspInterstitialAdListener {
    private ZjDspInterstitialAd interstitialAd;

    public InterstitialAdAdapter(AdLoader adLoader, Activity activity,
                                 AdInfo2 adInfo,
                                 InterstitialAdCallback callback, AdCallback config) {
        super(adLoader, activity, adInfo, callback, config);
    }

    @Override
    public void loadAd() {
        try {
            // The DSP ad is built only on the first load; later calls reuse it and only restart
            // loading.
            if (interstitialAd == null) {
                try {
                    // 探测 SDK 是否提供带额外参数的构造方法
                    Class.forName("").getConstructor(Activity.class, ZjDspInterstitialAdListener.class, String.class,
                            String.class, String.class);

                    interstitialAd = new ZjDspInterstitialAd(activity, this, loader.name, adInfo.adId,
                            null);
                } catch (ClassNotFoundException | NoSuchMethodException | SecurityException e) {
                    interstitialAd = new ZjDspInterstitialAd(activity, this, loader.name, adInfo.adId);
                }
            }
            // Reset after construction so that a reload clears the earlier show state; if
            // construction throws, the flags keep their old values.
            loaded = false;
            shown = false;
            interstitialAd.loadAd();
        } catch (Throwable tr) {
            SdkLog.errorWithStack("InterstitialAd", "loadAd error", tr);
            if (loader != null) {
                // Unlike the show errors, this message carries no numbered prefix.
                loader.onError(adInfo, 999000, "" + ErrorFormatter.format(tr));
            }
        }
    }

    @Override
    public void showAd(Activity context) {
        try {
            if (interstitialAd != null && loaded) {
                if (!shown) {
                    // A null activity selects the DSP overload that takes no argument, which is
                    // the path showAd(boolean) always takes.
                    if (context == null) {
                        interstitialAd.showAd();
                    } else {
                        interstitialAd.showAd(context);
                    }
                    // Set only after the DSP call returns, so a show that throws leaves the ad
                    // showable.
                    shown = true;
                } else {
                    if (listener != null) {
                        listener.onError(adInfo, 999002,
                                "\u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a", true);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onError(adInfo, 999001,
                            "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
                }
            }
        } catch (Throwable tr) {
            SdkLog.errorWithStack("InterstitialAd", "showAd error", tr);
            if (listener != null) {
                listener.onError(adInfo, 999000,
                        "-46_" + ErrorFormatter.format(tr), true);
            }
        }
    }

    @Override
    public void showAd(boolean back_after_click) {
        showAd(null);
    }

    @Override
    public void onInterstitialAdShow() {
        if (listener != null) {
            listener.onAdShow(adInfo);
        }
    }

    @Override
    public void onInterstitialAdClicked() {
        if (listener != null) {
            listener.onAdClick(adInfo);
        }
    }

    @Override
    public void onInterstitialAdClosed() {
        if (listener != null) {
            listener.onAdClose(adInfo);
        }
    }

    @Override
    public void onInterstitialAdError(ZjDspAdError err) {
        // Both the loader notification and the event record are skipped when no loader is set.
        if (loader != null) {
            loader.onError(adInfo, err.getErrorCode(),
                    err.getErrorMsg());
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, err.getErrorCode(), err.getErrorMsg());
        }
    }

    @Override
    public void onInterstitialAdLoaded() {
        // loaded is set only when a loader is present, so without one showAd reports 999001.
        if (loader != null) {
            loaded = true;
            loader.onLoaded(adInfo, this);
        }
    }
}
