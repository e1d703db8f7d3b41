/*
 * Requests draw-style video ads from the KsAdSDK load manager and hands the batch to the loader.
 * loadAd parses the ad id as a numeric position id and reports setup failures straight to the
 * loader. It registers this adapter as the DrawAdListener, so onDrawAdLoad or onError ends each
 * request. A successful batch is kept in drawAds, and getAds wraps its entries for callers, so
 * getAds yields ads only after onDrawAdLoad has run.
 */
package com.zj.zjsdkplug.ad.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.base.ad.BaseFeedAd;
import com.zj.zjsdkplug.base.callback.DrawAdCallback;
import com.zj.zjsdkplug.base.config.DrawAdConfig;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.ArrayList;
import java.util.List;

public class ExpressFeedFullVideoAdapter extends BaseFeedAd implements KsLoadManager.DrawAdListener {

    /**
     * Holds the last non-empty batch from onDrawAdLoad. It is null until the first success, and a
     * later batch replaces it rather than being merged into it.
     */
    private List<KsDrawAd> drawAds;

    public ExpressFeedFullVideoAdapter(AdLoader loader, Activity activity, AdInfo2 adInfo, DrawAdCallback listener, DrawAdConfig config) {
        super(loader, activity, adInfo, listener, config);
    }

    @Override
    public void loadAd() {
        // The flag is reset before each request, but drawAds is kept, so getAds still
        // returns the previous batch until a new one arrives.
        loaded = false;
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            if (loader != null) {
                loader.onError(adInfo, 999988, "SDK初始化异常");
            }
            return;
        }
        long posId = 0;
        try {
            // The position id must be numeric. An id such as "abc" throws, is reported to the
            // loader, and ends the load.
            posId = Long.parseLong(adInfo.adId);
        } catch (NumberFormatException e) {
            if (loader != null) {
                loader.onError(adInfo, 999987, "posId解析异常");
            }
            return;
        }
        try {
            loadManager.loadDrawAd(new KsScene.Builder(posId)
                    .adNum(Math.min(config.count, 3))
                    .build(), this);
        } catch (Throwable t) {
            SdkLog.errorWithStack("ExpressFeedFullVideo", "loadDrawAd error", t);
            if (loader != null) {
                loader.onError(adInfo, 999000, "-77_" + ErrorFormatter.format(t));
            }
        }
    }

    @Override
    public List<ZjExpressFeedFullVideoAd> getAds() {
        // A new list is built on every call. Null entries and entries whose wrapper fails to build
        // are skipped, so the result can be shorter than drawAds or empty.
        List<ZjExpressFeedFullVideoAd> expressAds = new ArrayList<>();
        if (drawAds != null) {
            for (KsDrawAd drawAd : drawAds) {
                if (drawAd == null) continue;
                try {
                    DrawAdWrapper wrapper = new DrawAdWrapper(
                            activity, drawAd
                    );
                    expressAds.add(wrapper);
                } catch (Throwable t) {
                    SdkLog.errorWithStack("ExpressFeedFullVideo", "cast error", t);
                }
            }
        }
        return expressAds;
    }

    @Override
    public void onError(int code, String msg) {
        if (loader != null) {
            loader.onError(adInfo, code, msg);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, code, msg);
        }
    }

    @Override
    public void onDrawAdLoad(List<KsDrawAd> list) {
        // Without a loader the batch is dropped and loaded stays false. A null or empty list
        // becomes error 999986.
        if (list != null && list.size() > 0) {
            if (loader != null) {
                drawAds = list;
                loaded = true;
                loader.onLoaded(adInfo, this);
            }
        } else {
            if (loader != null) {
                loader.onError(adInfo, 999986, "adList is empty");
            }
        }
    }
}
