package com.zj.zjsdkplug.ad.adapter;

import android.app.Activity;

import com.zj.zjdsp.ad.ZjDspInterstitialAd;
import com.zj.zjdsp.ad.ZjDspInterstitialAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.ad.BaseInterstitialAd;
import com.zj.zjsdkplug.loader.callback.InterstitialAdCallback;
import com.zj.zjsdkplug.loader.listener.AdCallback;
import com.zj.zjsdkplug.loader.request.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

/**
 * 插屏广告
 */
public class InterstitialAdAdapter extends BaseInterstitialAd implements ZjDspInterstitialAdListener {
    private ZjDspInterstitialAd interstitialAd;

    public InterstitialAdAdapter(AdLoader adLoader, Activity context,
                                 AdInfo2 adInfo,
                                 InterstitialAdCallback callback, AdCallback adCallback) {
        super(adLoader, context, adInfo, callback, adCallback);
    }

    @Override
    public void loadAd() {
        try {
            if (interstitialAd == null) {
                try {
                    // 探测 SDK 是否提供带额外参数的构造方法
                    Class.forName("").getConstructor(Activity.class, ZjDspInterstitialAdListener.class, String.class,
                            String.class, String.class);

                    interstitialAd = new ZjDspInterstitialAd(context, this, adCallback.appId, adInfo.adId,
                            null);
                } catch (ClassNotFoundException | NoSuchMethodException | SecurityException e) {
                    interstitialAd = new ZjDspInterstitialAd(context, this, adCallback.appId, adInfo.adId);
                }
            }
            loaded = false;
            shown = false;
            interstitialAd.loadAd();
        } catch (Throwable tr) {
            SdkLog.errorWithStack("InterstitialAd", "loadAd error", tr);
            if (adCallback != null) {
                adCallback.onLoadError(adInfo, 999000, "" + ErrorFormatter.format(tr));
            }
        }
    }

    @Override
    public void showAd(Activity context) {
        try {
            if (interstitialAd != null && loaded) {
                if (!shown) {
                    if (context == null) {
                        interstitialAd.showAd();
                    } else {
                        interstitialAd.showAd(context);
                    }
                    shown = true;
                } else {
                    if (interstitialCallback != null) {
                        interstitialCallback.onAdError(adInfo, 999002,
                                "\u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a", true);
                    }
                }
            } else {
                if (interstitialCallback != null) {
                    interstitialCallback.onAdError(adInfo, 999001,
                            "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
                }
            }
        } catch (Throwable tr) {
            SdkLog.errorWithStack("InterstitialAd", "showAd error", tr);
            if (interstitialCallback != null) {
                interstitialCallback.onAdError(adInfo, 999000,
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
        if (interstitialCallback != null) {
            interstitialCallback.onAdShow(adInfo);
        }
    }

    @Override
    public void onInterstitialAdClicked() {
        if (interstitialCallback != null) {
            interstitialCallback.onAdClick(adInfo);
        }
    }

    @Override
    public void onInterstitialAdClosed() {
        if (interstitialCallback != null) {
            interstitialCallback.onAdClose(adInfo);
        }
    }

    @Override
    public void onInterstitialAdError(ZjDspAdError err) {
        if (adCallback != null) {
            adCallback.onLoadError(adInfo, err.getErrorCode(),
                    err.getErrorMsg());
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, err.getErrorCode(), err.getErrorMsg());
        }
    }

    @Override
    public void onInterstitialAdLoaded() {
        if (adCallback != null) {
            loaded = true;
            adCallback.onLoaded(adInfo, this);
        }
    }
}
