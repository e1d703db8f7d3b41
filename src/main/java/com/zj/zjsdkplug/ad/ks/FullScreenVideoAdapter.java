package com.zj.zjsdkplug.ad.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zj.zjsdkplug.base.adapter.AdAdapter2;
import com.zj.zjsdkplug.base.adapter.BaseFullScreenAd;
import com.zj.zjsdkplug.base.callback.FullScreenAdCallback;
import com.zj.zjsdkplug.base.config.AdCallback;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.List;

public class FullScreenVideoAdapter extends BaseFullScreenAd implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener, AdAdapter2 {

    private KsFullScreenVideoAd fullScreenAd;

    public FullScreenVideoAdapter(AdLoader loader,
                                  Activity activity,
                                  AdInfo2 info,
                                  FullScreenAdCallback callback,
                                  AdCallback adConfig) {
        super(loader, activity, info, callback, adConfig);
    }

    @Override
    public void loadAd() {
        // fullScreenAd is not cleared here, so getEcpm keeps reporting the previous ad until a new
        // one loads.
        loaded = false;
        shown = false;
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            if (loader != null) {
                loader.onError(info, 999988, "SDK初始化异常");
            }
            return;
        }
        long posId = 0;
        try {
            posId = Long.parseLong(info.adId);
        } catch (NumberFormatException e) {
            if (loader != null) {
                loader.onError(info, 999987, "posId解析异常");
            }
            return;
        }
        try {
            KsScene loadScene = new KsScene.Builder(posId).build();
            loadManager.loadFullScreenVideoAd(loadScene, new FullScreenLoadListener(this));
        } catch (Throwable t) {
            SdkLog.errorWithStack("FullScreenVideoAd", "loadFullScreenVideoAd error", t);
            if (loader != null) {
                loader.onError(info, 999000, "-79_" + ErrorFormatter.format(t));
            }
        }
    }

    @Override
    public void applyBidEcpm(boolean bid, int amount, int winEcpm, int secondEcpm) {
        try {
            if (fullScreenAd != null && bid) {
                // Only a winning bid pushes winEcpm to the SDK; when bid is false, nothing is
                // sent.
                fullScreenAd.setBidEcpm(winEcpm);
            }
        } catch (Throwable t) {
            SdkLog.warnWithStack("FullScreenVideoAd", "setBidEcpm error", t);
        }
    }

    @Override
    public void show() {
        try {
            // A missing or unloaded ad is checked before shown, so an adapter that never loaded
            // always gets the "not available" error.
            if (fullScreenAd == null || !loaded) {
                if (callback == null) return;
                callback.onError(info, 40003, "暂无可用全屏广告，请等待缓存加载或者重新刷新", true);
                return;
            } else if (shown) {
                if (callback == null) return;
                callback.onError(info, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                return;
            }
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(adConfig.videoSoundEnabled)
                    .build();
            // The listener is attached just before showing, so the playback and dismiss callbacks
            // below reach this adapter.
            fullScreenAd.setFullScreenVideoAdInteractionListener(this);
            fullScreenAd.showFullScreenVideoAd(activity, playConfig);
            // shown is set only after showFullScreenVideoAd returns. If it throws, the ad stays
            // showable and the error goes to the callback with the "-80_" prefix.
            shown = true;
        } catch (Throwable t) {
            SdkLog.errorWithStack("FullScreenVideoAd", "showFullScreenVideoAd error", t);
            if (callback != null) {
                callback.onError(info, 999000, "-80_" + ErrorFormatter.format(t), true);
            }
        }
    }

    @Override
    public String getPosId() {
        if (info != null) {
            return info.adId;
        }
        return "";
    }

    @Override
    public int getEcpm() {
        try {
            if (fullScreenAd != null) {
                return fullScreenAd.getECPM();
            }
        } catch (Throwable t) {
            SdkLog.errorWithStack("FullScreenVideoAd", "hECPM error", t);
        }
        // -1 means no ad is held or the SDK threw while reading its eCPM.
        return -1;
    }

    @Override
    public boolean isAdEnabled() {
        try {
            // The SDK's own availability check must pass in addition to the local shown flag.
            return fullScreenAd != null && fullScreenAd.isAdEnable() && !shown;
        } catch (Throwable t) {
            SdkLog.warnWithStack("FullScreenVideoAd", "isAdEnable error", t);
        }
        return false;
    }

    @Override
    public void onVideoPlayStart() {
        if (callback != null) {
            callback.onVideoStart(info);
        }
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
        if (callback != null) {
            // The extra code becomes the message text, for example extra 3 gives "3". The error is
            // reported only when a callback exists.
            callback.onError(info, what, Integer.toString(extra), true);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(info, 4, what, Integer.toString(extra));
        }
    }

    @Override
    public void onVideoPlayEnd() {
        if (callback != null) {
            callback.onVideoEnd(info);
        }
    }

    @Override
    public void onPageDismiss() {
        if (callback != null) {
            callback.onPageDismiss(info);
        }
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onAdClicked() {
        if (callback != null) {
            callback.onClicked(info);
        }
    }

    class FullScreenLoadListener implements KsLoadManager.FullScreenVideoAdListener {

        private final FullScreenVideoAdapter adapter;

        FullScreenLoadListener(FullScreenVideoAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onError(int i, String s) {
            // Load failures are forwarded and reported only while a loader is attached.
            if (adapter.loader != null) {
                adapter.loader.onError(adapter.info, i, s);
                com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adapter.info, 4, i, s);
            }
        }

        public void onRequestResult(int i) {

        }

        @Override
        public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

        }

        @Override
        public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
            if (list != null && list.size() > 0) {
                // Only the first ad of the batch is kept and the rest are ignored. A null first
                // entry is reported as an empty list.
                KsFullScreenVideoAd ad = list.get(0);
                if (ad != null && adapter.loader != null) {
                    adapter.fullScreenAd = ad;
                    adapter.loaded = true;
                    // The bare info here is the enclosing adapter's field. It is the same object
                    // as adapter.info, because the listener is built with this.
                    adapter.loader.onLoaded(info, adapter);
                    return;
                }
            }
            if (adapter.loader != null) {
                adapter.loader.onError(adapter.info, 999986, "adList is empty");
            }
        }
    }
}
