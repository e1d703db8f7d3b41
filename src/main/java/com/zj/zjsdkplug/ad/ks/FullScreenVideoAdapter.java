/*
 * Loads one full-screen video ad through the KsAdSDK load manager, shows it once, and forwards its
 * playback events. loadAd parses the ad id into a position id and passes the request to the inner
 * FullScreenLoadListener. That listener writes the first returned ad and the loaded flag back into
 * this adapter and calls loader.onLoaded. showAd checks loaded and shown, attaches this adapter as
 * the interaction listener, and plays the ad. After that, the playback callbacks below reach the
 * listener. For bidding, getBidEcpm reads the ad's price and sendNotification passes a winning
 * price back to the same ad.
 */
package com.zj.zjsdkplug.ad.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zj.zjsdkplug.base.ad.BiddingAdapter;
import com.zj.zjsdkplug.base.ad.BaseFullScreenAd;
import com.zj.zjsdkplug.base.callback.FullScreenAdCallback;
import com.zj.zjsdkplug.base.config.FullScreenAdConfig;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.List;

public class FullScreenVideoAdapter extends BaseFullScreenAd implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener, BiddingAdapter {

    /**
     * Set only by FullScreenLoadListener after a successful load. It is read by showAd, by the
     * bidding methods and by isReady.
     */
    private KsFullScreenVideoAd fullScreenAd;

    public FullScreenVideoAdapter(AdLoader loader,
                                  Activity activity,
                                  AdInfo2 adInfo,
                                  FullScreenAdCallback listener,
                                  FullScreenAdConfig config) {
        super(loader, activity, adInfo, listener, config);
    }

    @Override
    public void loadAd() {
        // fullScreenAd is not cleared here, so getBidEcpm keeps reporting the previous ad until a new
        // one loads.
        loaded = false;
        // Clearing shown here lets each newly loaded ad be shown exactly once.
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
            // The ad id must parse as a long. A value such as "abc" is reported to the loader and
            // no request is made.
            posId = Long.parseLong(adInfo.adId);
        } catch (NumberFormatException e) {
            if (loader != null) {
                loader.onError(adInfo, 999987, "posId解析异常");
            }
            return;
        }
        try {
            KsScene loadScene = new KsScene.Builder(posId).build();
            // Load results arrive at the inner listener rather than at this adapter, and that
            // listener fills fullScreenAd and loaded.
            loadManager.loadFullScreenVideoAd(loadScene, new FullScreenLoadListener(this));
        } catch (Throwable t) {
            SdkLog.errorWithStack("FullScreenVideoAd", "loadFullScreenVideoAd error", t);
            if (loader != null) {
                loader.onError(adInfo, 999000, "-79_" + ErrorFormatter.format(t));
            }
        }
    }

    @Override
    public void sendNotification(boolean bid, int amount, int winEcpm, int secondEcpm) {
        try {
            if (fullScreenAd != null && bid) {
                fullScreenAd.setBidEcpm(winEcpm);
            }
        } catch (Throwable t) {
            SdkLog.warnWithStack("FullScreenVideoAd", "setBidEcpm error", t);
        }
    }

    @Override
    public void showAd() {
        try {
            // The missing or unloaded check runs before the shown check. An ad that is both
            // unloaded and already shown therefore reports 40003, not 999002.
            if (fullScreenAd == null || !loaded) {
                if (listener == null) return;
                listener.onError(adInfo, 40003, "暂无可用全屏广告，请等待缓存加载或者重新刷新", true);
                return;
            } else if (shown) {
                if (listener == null) return;
                listener.onError(adInfo, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                return;
            }
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(config.soundOn)
                    .build();
            // The interaction listener is attached just before playback, so every callback from
            // this showing reaches the methods below.
            fullScreenAd.setFullScreenVideoAdInteractionListener(this);
            fullScreenAd.showFullScreenVideoAd(activity, playConfig);
            // shown is set only after showFullScreenVideoAd returns. If it throws, the ad stays
            // showable and the error goes to the listener with the "-80_" prefix.
            shown = true;
        } catch (Throwable t) {
            SdkLog.errorWithStack("FullScreenVideoAd", "showFullScreenVideoAd error", t);
            if (listener != null) {
                listener.onError(adInfo, 999000, "-80_" + ErrorFormatter.format(t), true);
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
            if (fullScreenAd != null) {
                return fullScreenAd.getECPM();
            }
        } catch (Throwable t) {
            SdkLog.errorWithStack("FullScreenVideoAd", "hECPM error", t);
        }
        return -1;
    }

    @Override
    public boolean isReady() {
        try {
            // Readiness combines the SDK's isAdEnable with the local shown flag. The loaded flag
            // is not consulted here, unlike in showAd.
            return fullScreenAd != null && fullScreenAd.isAdEnable() && !shown;
        } catch (Throwable t) {
            SdkLog.warnWithStack("FullScreenVideoAd", "isAdEnable error", t);
        }
        return false;
    }

    @Override
    public void onVideoPlayStart() {
        if (listener != null) {
            listener.onAdShow(adInfo);
        }
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
        if (listener != null) {
            // The extra code becomes the message text, for example extra 3 gives "3". The error is
            // reported only when a listener exists.
            listener.onError(adInfo, what, Integer.toString(extra), true);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, what, Integer.toString(extra));
        }
    }

    @Override
    public void onVideoPlayEnd() {
        if (listener != null) {
            listener.onVideoComplete(adInfo);
        }
    }

    @Override
    public void onPageDismiss() {
        if (listener != null) {
            listener.onAdClose(adInfo);
        }
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClick(adInfo);
        }
    }

    /**
     * Carries the load callbacks for the enclosing adapter. It writes results into that adapter's
     * fields so that showAd and the bidding methods can use them.
     */
    class FullScreenLoadListener implements KsLoadManager.FullScreenVideoAdListener {

        private final FullScreenVideoAdapter adapter;

        FullScreenLoadListener(FullScreenVideoAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onError(int code, String message) {
            if (adapter.loader != null) {
                adapter.loader.onError(adapter.adInfo, code, message);
                com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adapter.adInfo, 4, code, message);
            }
        }

        /**
         * Neither this method nor onFullScreenVideoResult stores anything. Only
         * onFullScreenVideoAdLoad completes a load.
         */
        public void onRequestResult(int i) {

        }

        @Override
        public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

        }

        @Override
        public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
            if (list != null && list.size() > 0) {
                // Only the first ad is kept: from a list of three, index 0 is stored. If that
                // entry is null, the code falls through to the empty-list error even when later
                // entries exist.
                KsFullScreenVideoAd ad = list.get(0);
                if (ad != null && adapter.loader != null) {
                    adapter.fullScreenAd = ad;
                    adapter.loaded = true;
                    // The bare adInfo here is the enclosing adapter's field. It is the same object
                    // as adapter.adInfo, because the listener is built with this.
                    adapter.loader.onLoaded(adInfo, adapter);
                    return;
                }
            }
            // With no loader, neither success nor failure is reported, and the ad is not stored.
            if (adapter.loader != null) {
                adapter.loader.onError(adapter.adInfo, 999986, "adList is empty");
            }
        }
    }
}
