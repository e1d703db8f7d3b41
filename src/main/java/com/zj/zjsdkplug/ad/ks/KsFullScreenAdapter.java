/*
 * Wraps a KsAdSDK full-screen video ad so that it can act as this plugin's splash ad and take part
 * in bidding. loadAd parses the position id and requests an ad from the SDK load manager. The
 * inner FullScreenLoadListener keeps the first ad returned, sets loaded and reports the result to
 * the loader. show plays the kept ad in the adapter's activity and registers this adapter for SDK
 * playback callbacks, which are passed on to the play listener. The bidding methods read the kept
 * ad's eCPM and report a winning price to it.
 */
package com.zj.zjsdkplug.ad.ks;

import android.app.Activity;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zj.zjsdkplug.base.ad.BiddingAdapter;
import com.zj.zjsdkplug.base.ad.BaseSplashAd;
import com.zj.zjsdkplug.ad.listener.AdPlayListener;
import com.zj.zjsdkplug.ad.params.AdSplashListener;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.core.ad.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.List;

public class KsFullScreenAdapter extends BaseSplashAd implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener,
        BiddingAdapter {
    /**
     * Set only by FullScreenLoadListener after a successful load. show, isReady and the bidding
     * methods read it. loadAd never clears it, so the previous ad stays here while a new request
     * is pending.
     */
    private KsFullScreenVideoAd fullScreenAd;

    @Override
    public void show(ViewGroup bottomView) {
        try {
            // Both the ad and the loaded flag are required. Every loadAd clears the flag, so a
            // kept ad is refused until a new load succeeds. isReady checks only the ad, not this
            // flag.
            if (fullScreenAd == null || !loaded) {
                if (listener != null) {
                    // Show failures are reported to the play listener, while load failures go to
                    // the loader.
                    listener.onError(adInfo, 40003, "暂无可用开屏广告，请等待缓存加载或者重新刷新", true);
                }
                return;
            }
            KsVideoPlayConfig vc = new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(!config.muted)
                    .build();
            // The interaction listener is attached before playback starts, so that start, click,
            // skip and dismiss events reach this adapter.
            fullScreenAd.setFullScreenVideoAdInteractionListener(this);
            fullScreenAd.showFullScreenVideoAd(activity, vc);
        } catch (Throwable t) {
            SdkLog.errorWithStack("SplashAd", "showFullScreenVideoAd error", t);
            if (listener != null) {
                // Show exceptions share code 999000 with load exceptions and are told apart by the
                // prefix: -125_ here and -124_ in loadAd.
                listener.onError(adInfo, 999000, "-125_" + ErrorFormatter.format(t), true);
            }
        }
    }

    public KsFullScreenAdapter(com.zj.zjsdkplug.loader.AdLoader queenAd, Activity activity, AdInfo2 posInfo, AdPlayListener listener,
            ViewGroup bottomView, AdSplashListener config) {
        super(queenAd, activity, posInfo, listener, bottomView, config);
    }

    @Override
    public void loadAd() {
        // Cleared before anything else, so show refuses the old ad while this request is pending
        // and after it fails.
        loaded = false;
        KsLoadManager adManager = KsAdSDK.getLoadManager();
        // Without a load manager no request is made, and the loader gets 999988.
        if (adManager == null) {
            if (loader != null) {
                loader.onError(adInfo, 999988, "SDK初始化异常");
            }
            return;
        }
        long posId;
        try {
            // The ad id must parse as a long. For example, "abc" or an empty id is reported as
            // 999987 and stops the load.
            posId = Long.parseLong(adInfo.adId);
        } catch (NumberFormatException e) {
            if (loader != null) {
                loader.onError(adInfo, 999987, "posId解析异常");
            }
            return;
        }
        try {
            KsScene scene = new KsScene.Builder(posId).build();
            // The result arrives later through FullScreenLoadListener. An exception thrown here is
            // reported at once as 999000.
            adManager.loadFullScreenVideoAd(scene, new FullScreenLoadListener(this));
        } catch (Throwable t) {
            SdkLog.errorWithStack("SplashAd", "loadFullScreenVideoAd error", t);
            if (loader != null) {
                loader.onError(adInfo, 999000, "-124_" + ErrorFormatter.format(t));
            }
        }
    }

    /**
     * Writes the ad and the loaded flag back through the parentAdapter reference that loadAd
     * passes in.
     */
    class FullScreenLoadListener implements KsLoadManager.FullScreenVideoAdListener {
        private final KsFullScreenAdapter parentAdapter;

        FullScreenLoadListener(KsFullScreenAdapter parentAdapter) {
            this.parentAdapter = parentAdapter;
        }

        public void onRequestResult(int adNumber) {
        }

        @Override
        public void onError(int code, String msg) {
            if (parentAdapter.loader != null) {
                parentAdapter.loader.onError(parentAdapter.adInfo, code, msg);
                // The error event is recorded only when a loader exists.
                AdLoader.recordEventWithError(parentAdapter.adInfo, 4, code, msg);
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
            // Only the first ad in the list is used, and any others are ignored.
            if (list != null && list.size() > 0) {
                KsFullScreenVideoAd ad = list.get(0);
                // A null first ad falls through to the 999986 report. With no loader the ad is not
                // stored at all, and nothing is reported.
                if (ad != null && parentAdapter.loader != null) {
                    parentAdapter.fullScreenAd = ad;
                    parentAdapter.loaded = true;
                    parentAdapter.loader.onLoaded(adInfo, parentAdapter);
                    return;
                }
            }
            if (parentAdapter.loader != null) {
                parentAdapter.loader.onError(parentAdapter.adInfo, 999986, "adList is empty");
            }
        }

        @Override
        public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
        }
    }

    @Override
    public void sendNotification(boolean isWin, int currentEcpm, int previousEcpm, int downParseLevel) {
        try {
            if (fullScreenAd == null) {
                return;
            }
            if (isWin) {
                // On a win the SDK is given previousEcpm, not currentEcpm. A loss sends the SDK
                // nothing.
                fullScreenAd.setBidEcpm(previousEcpm);
            }
        } catch (Throwable t) {
            SdkLog.warnWithStack("SplashAd", "setBidEcpm error", t);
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
            SdkLog.errorWithStack("SplashAd", "hECPM error", t);
        }
        // Returns -1 when no ad is kept or the SDK throws.
        return -1;
    }

    @Override
    public boolean isReady() {
        try {
            // Depends only on the SDK's own availability check, not on the loaded flag that show
            // requires.
            return fullScreenAd != null && fullScreenAd.isAdEnable();
        } catch (Throwable t) {
            SdkLog.warnWithStack("SplashAd", "isAdEnable error", t);
        }
        return false;
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onClick(adInfo);
        }
    }

    @Override
    public void onPageDismiss() {
        if (listener != null) {
            listener.onDismiss(adInfo);
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (listener != null) {
            // onShow fires when video playback starts, not when show is called.
            listener.onShow(adInfo);
        }
    }

    @Override
    public void onVideoPlayEnd() {
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
        if (listener != null) {
            listener.onError(adInfo,
                    what, Integer.toString(extra), true);
            // Like the load errors, playback errors are recorded only when a listener is present.
            AdLoader.recordEventWithError(adInfo, 4, what, Integer.toString(extra));
        }
    }

    @Override
    public void onSkippedVideo() {
        if (listener != null) {
            // A skip is reported as onTickOver rather than onDismiss. The dismiss comes separately
            // through onPageDismiss.
            listener.onTickOver(adInfo);
        }
    }
}
