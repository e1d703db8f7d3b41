/*
 * Loads DSP native ads through ZjDspNativeAdProvider and exposes them as ZjNativeAdData objects,
 * each backed by a NativeAdDataWrapper. loadAd clears loaded and asks for a capped number of ads.
 * onNativeAdLoaded stores the list and notifies the loader, or reports an error when the list is
 * null or empty. getAdData wraps only the first stored ad, while getAdDataList wraps every
 * non-null one.
 */
package com.zj.zjsdkplug.ad.adapter;

import android.app.Activity;

import com.zj.zjdsp.ad.ZjDspNativeAd;
import com.zj.zjdsp.ad.ZjDspNativeAdProvider;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.base.ad.BaseNativeAdLoader;
import com.zj.zjsdkplug.base.callback.NativeAdCallback;
import com.zj.zjsdkplug.ad.param.NativeAdListener;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告
 */
public class NativeAdAdapter extends BaseNativeAdLoader implements
        ZjDspNativeAdProvider.NativeAdProviderListener {
    /**
     * Replaced on each successful load; a failed load keeps the previous list.
     */
    private List<ZjDspNativeAd> nativeAds;

    public NativeAdAdapter(AdLoader adLoader, Activity activity, AdInfo2 adInfo, NativeAdCallback listener, NativeAdListener config) {
        super(adLoader, activity, adInfo, listener, config);
    }

    @Override
    public void loadAd() {
        loaded = false;
        // 请求数量：未配置时为 1，最多 3 条
        int adCount = config.count == 0 ? 1 : Math.min(config.count, 3);
        try {
            ZjDspNativeAdProvider provider;
            try {
                // 探测 SDK 是否提供带额外参数的构造方法
                Class.forName("").getConstructor(Activity.class, String.class, String.class,
                        ZjDspNativeAdProvider.NativeAdProviderListener.class, String.class);

                provider = new ZjDspNativeAdProvider(activity, loader.name, adInfo.adId, this,
                        null);
            } catch (ClassNotFoundException | NoSuchMethodException | SecurityException e) {
                provider = new ZjDspNativeAdProvider(activity, loader.name, adInfo.adId, this);
            }
            provider.loadAd(adCount);
        } catch (Throwable tr) {
            SdkLog.errorWithStack("NativeAd", "loadAd error", tr);
            if (loader != null) {
                loader.onError(adInfo, 999000,
                        "-47_" + ErrorFormatter.format(tr));
            }
        }
    }

    @Override
    public ZjNativeAdData getAdData() {
        if (nativeAds != null && !nativeAds.isEmpty()) {
            try {
                ZjDspNativeAd ad = nativeAds.get(0);
                // A new wrapper is built on every call, so callers get distinct data objects for
                // the same ad.
                ZjNativeAdData data = new ZjNativeAdData(new NativeAdDataWrapper(ad, adInfo));
                return data;
            } catch (Throwable tr) {
                SdkLog.errorWithStack("NativeAd", "cast error", tr);
            }
        }
        return null;
    }

    @Override
    public List<ZjNativeAdData> getAdDataList() {
        // Returns an empty list rather than null when nothing is loaded; an ad whose wrapping
        // throws is logged and left out.
        List<ZjNativeAdData> data_list = new ArrayList<>();

        if (nativeAds != null) {
            for (ZjDspNativeAd it : nativeAds) {
                if (it == null) {
                    continue;
                }
                try {
                    ZjNativeAdData r = new ZjNativeAdData(new NativeAdDataWrapper(it, adInfo));
                    data_list.add(r);
                } catch (Throwable tr) {
                    SdkLog.errorWithStack("NativeAd", "cast error", tr);
                }
            }
        }
        return data_list;
    }

    @Override
    public void onNativeAdLoadFailed(ZjDspAdError err) {
        if (loader != null) {
            loader.onError(adInfo, err.getErrorCode(),
                    err.getErrorMsg());
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, err.getErrorCode(), err.getErrorMsg());
        }
    }

    @Override
    public void onNativeAdLoaded(List<ZjDspNativeAd> adList) {
        // With no loader the result is dropped, leaving nativeAds and loaded unchanged.
        if (loader == null) {
            return;
        }
        // A null or empty list counts as a failure with code 999986, and loaded stays false.
        if (adList == null || adList.size() <= 0) {
            loader.onError(adInfo, 999986, "adList is empty");
        } else {
            nativeAds = adList;
            loaded = true;
            loader.onLoaded(adInfo, this);
        }
    }
}
