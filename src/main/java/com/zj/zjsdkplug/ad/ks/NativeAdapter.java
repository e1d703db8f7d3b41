/*
 * Loads native ads through the KsAdSDK load manager and exposes them as ZjNativeAdData. loadAd
 * parses the ad id as a position id, works out how many ads to request, and registers this adapter
 * as the NativeAdListener. onNativeAdLoad then keeps the returned list and notifies the loader.
 * getAdData and getAdDataList wrap the stored ads on demand, passing the configured sound setting
 * into each KsNativeAdData.
 */
package com.zj.zjsdkplug.ad.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdkplug.base.ad.BaseNativeAdLoader;
import com.zj.zjsdkplug.base.callback.NativeAdCallback;
import com.zj.zjsdkplug.ad.param.NativeAdListener;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.ArrayList;
import java.util.List;

public class NativeAdapter extends BaseNativeAdLoader implements KsLoadManager.NativeAdListener {

    /**
     * Holds the last non-empty list from onNativeAdLoad. loadAd clears only the loaded flag, so
     * this list stays readable until the next successful load replaces it.
     */
    private List<KsNativeAd> nativeAds;

    public NativeAdapter(AdLoader loader, Activity activity, AdInfo2 adInfo, NativeAdCallback listener, NativeAdListener config) {
        super(loader, activity, adInfo, listener, config);
    }

    @Override
    public void loadAd() {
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
            // A non-numeric ad id such as "abc" is reported to the loader and ends the load.
            posId = Long.parseLong(adInfo.adId);
        } catch (NumberFormatException e) {
            if (loader != null) {
                loader.onError(adInfo, 999987, "posId解析异常");
            }
            return;
        }
        // A count of 0 requests one ad, and larger counts are capped at five: 8 requests 5, and 3
        // requests 3.
        int adNum = config.count == 0 ? 1 : Math.min(config.count, 5);
        try {
            loadManager.loadNativeAd(new KsScene.Builder(posId)
                    .adNum(adNum)
                    .build(), this);
        } catch (Throwable t) {
            SdkLog.errorWithStack("NativeAd", "loadNativeAd error", t);
            if (loader != null) {
                loader.onError(adInfo, 999000, "-83_" + ErrorFormatter.format(t));
            }
        }
    }

    @Override
    public ZjNativeAdData getAdData() {
        // Returns null when nothing is stored. Otherwise only the first ad is wrapped.
        if (nativeAds == null || nativeAds.isEmpty()) return null;
        KsNativeAd nativeAd = nativeAds.get(0);
        try {
            return new ZjNativeAdData(
                    new KsNativeAdData(nativeAd, config.soundOn)
            );
        } catch (Throwable t) {
            // A wrapping failure is logged and returns null, the same as having no ad.
            SdkLog.errorWithStack("NativeAd", "cast error", t);
            return null;
        }
    }

    @Override
    public List<ZjNativeAdData> getAdDataList() {
        // A new list is built on every call. Null entries and ads that fail to wrap are skipped,
        // so the result is never null but can be empty.
        ArrayList<ZjNativeAdData> data = new ArrayList<>();
        if (nativeAds != null) {
            for (KsNativeAd nativeAd : nativeAds) {
                if (nativeAd == null) continue;
                try {
                    ZjNativeAdData adData = new ZjNativeAdData(
                            new KsNativeAdData(nativeAd, config.soundOn)
                    );
                    data.add(adData);
                } catch (Throwable t) {
                    SdkLog.errorWithStack("NativeAd", "cast error", t);
                }
            }
        }
        return data;
    }

    @Override
    public void onError(int code, String msg) {
        if (loader != null) {
            loader.onError(adInfo, code, msg);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, code, msg);
        }
    }

    @Override
    public void onNativeAdLoad(List<KsNativeAd> list) {
        // Without a loader the list is discarded and loaded stays false. A null or empty list
        // becomes error 999986.
        if (loader == null) return;
        if (list != null && list.size() > 0) {
            nativeAds = list;
            loaded = true;
            loader.onLoaded(adInfo, this);
        } else {
            loader.onError(adInfo, 999986, "adList is empty");
        }
    }
}
