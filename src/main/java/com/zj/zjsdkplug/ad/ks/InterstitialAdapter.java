/*
 * Loads a single interstitial ad through the KsAdSDK load manager, shows it once, and forwards its
 * interaction events. loadAd parses the ad id into a position id and registers this adapter as the
 * InterstitialAdListener. onInterstitialAdLoad therefore stores the first ad, sets loaded and
 * notifies the loader. showAd checks loaded and shown, attaches this adapter as the interaction
 * listener, and displays the ad. For bidding, getBidEcpm reads the stored ad's price and
 * sendNotification passes a winning price back to it.
 */
package com.zj.zjsdkplug.ad.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zj.zjsdkplug.base.ad.BiddingAdapter;
import com.zj.zjsdkplug.base.ad.BaseInterstitialAd;
import com.zj.zjsdkplug.base.callback.InterstitialAdCallback;
import com.zj.zjsdkplug.ad.param.AdCallback;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.List;

public class InterstitialAdapter extends BaseInterstitialAd implements
        KsInterstitialAd.AdInteractionListener, KsLoadManager.InterstitialAdListener, BiddingAdapter {

    /**
     * Assigned only in onInterstitialAdLoad. It is read by showAd, by the bidding methods and by
     * isReady.
     */
    private KsInterstitialAd interstitialAd;

    public InterstitialAdapter(AdLoader loader,
                               Activity activity,
                               AdInfo2 adInfo,
                               InterstitialAdCallback listener,
                               AdCallback config) {
        super(loader, activity, adInfo, listener, config);
    }

    @Override
    public void loadAd() {
        // interstitialAd is not cleared on reload, so getBidEcpm still reads the previous ad until a
        // new one loads.
        loaded = false;
        // Resetting shown allows each newly loaded ad to be displayed once.
        shown = false;
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            if (loader != null) {
                loader.onError(adInfo, 999988, "SDK初始化异常");
            }
            return;
        }
        long posId = 0;
        try {
            // A non-numeric ad id such as "abc" is reported to the loader and ends the load.
            posId = Long.parseLong(adInfo.adId);
        } catch (NumberFormatException e) {
            if (loader != null) {
                loader.onError(adInfo, 999987, "posId解析异常");
            }
            return;
        }
        try {
            // The scene carries only the position id, so no ad count is requested.
            loadManager.loadInterstitialAd(new KsScene.Builder(posId)
                    .build(), this);
        } catch (Throwable t) {
            SdkLog.errorWithStack("InterstitialAd", "loadInterstitialAd error", t);
            if (loader != null) {
                loader.onError(adInfo, 999000, "-81_" + ErrorFormatter.format(t));
            }
        }
    }

    @Override
    public void sendNotification(boolean bid, int amount, int winEcpm, int secondEcpm) {
        try {
            if (interstitialAd != null && bid) {
                interstitialAd.setBidEcpm(winEcpm);
            }
        } catch (Throwable t) {
            SdkLog.warnWithStack("InterstitialAd", "setBidEcpm error", t);
        }
    }

    @Override
    public void showAd(boolean recycle) {
        try {
            // The not-loaded check comes before the shown check, so an unloaded ad reports 40003
            // regardless of shown.
            if (interstitialAd == null || !loaded) {
                if (listener == null) return;
                listener.onError(adInfo, 40003, "暂无可用插屏广告，请等待缓存加载或者重新刷新", true);
                return;
            } else if (shown) {
                if (listener == null) return;
                listener.onError(adInfo, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                return;
            }
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(config.soundOn)
                    .build();
            // Attaching the interaction listener right before display routes this showing's
            // callbacks to the methods below.
            interstitialAd.setAdInteractionListener(this);
            interstitialAd.showInterstitialAd(activity, playConfig);
            // shown is set only after showInterstitialAd returns. If that call throws, the ad
            // stays showable and the error goes to the listener with the "-82_" prefix.
            shown = true;
        } catch (Throwable t) {
            SdkLog.errorWithStack("InterstitialAd", "showInterstitialAd error", t);
            if (listener != null) {
                listener.onError(adInfo, 999000, "-82_" + ErrorFormatter.format(t), true);
            }
        }
    }

    @Override
    public String getAdId() {
        if (adInfo != null) {
            return adInfo.adId;
        }
        return "";
    }

    @Override
    public int getBidEcpm() {
        try {
            if (interstitialAd != null) {
                return interstitialAd.getECPM();
            }
        } catch (Throwable t) {
            SdkLog.errorWithStack("InterstitialAd", "hECPM error", t);
        }
        return -1;
    }

    @Override
    public boolean isReady() {
        try {
            // Readiness uses only local state, interstitialAd plus the loaded and shown flags, and
            // makes no SDK query.
            return interstitialAd != null && loaded && !shown;
        } catch (Throwable t) {
            SdkLog.warnWithStack("InterstitialAd", "isAdEnable error", t);
        }
        return false;
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow(adInfo);
        }
    }

    @Override

    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClick(adInfo);
        }
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClose(adInfo);
        }
    }

    @Override
    public void onPageDismiss() {

    }

    @Override
    public void onSkippedAd() {
        // Skipping is reported to the listener as a close, so onClosed can come from either a skip
        // or a close.
        if (listener != null) {
            listener.onAdClose(adInfo);
        }
    }

    @Override
    public void onVideoPlayStart() {

    }

    @Override
    public void onVideoPlayError(int what, int extra) {
        if (listener != null) {
            listener.onError(adInfo, what, Integer.toString(extra), true);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, what, Integer.toString(extra));
        }
    }

    @Override
    public void onVideoPlayEnd() {

    }

    @Override
    public void onError(int code, String msg) {
        if (loader != null) {
            loader.onError(adInfo, code, msg);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, code, msg);
        }
    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
        // Without a loader the result is dropped, and nothing is stored or reported.
        if (loader == null) return;
        if (list != null && list.size() > 0) {
            // Only index 0 is used. A null first entry leads to error 999986 even if later entries
            // are present.
            KsInterstitialAd ad = list.get(0);
            if (ad != null) {
                this.interstitialAd = ad;
                loaded = true;
                loader.onLoaded(adInfo, this);
                return;
            }
        }
        loader.onError(adInfo, 999986, "adList is empty");
    }
}
