/*
 * Loads unified native ads and hands them out wrapped as ZjNativeAdData. Each loadAd builds a
 * fresh NativeUnifiedAD with 10 and 30 as minimum and maximum video durations and requests a count
 * derived from config; onADLoaded keeps a non-empty result and reports it to the loader. getAdData
 * wraps just the first kept item and getAdDataList wraps every non-null item, both attaching the
 * download-confirm listener when the ad's params ask for it.
 */
package com.zj.zjsdkplug.gdt;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdkplug.base.ad.BaseNativeAdLoader;
import com.zj.zjsdkplug.base.callback.NativeAdCallback;
import com.zj.zjsdkplug.ad.param.NativeAdListener;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.adapter.gdt.download.DownloadConfirm;
import com.zj.zjsdkplug.nativead.feed.NativeUnifiedAdAdapter;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.ArrayList;
import java.util.List;

public class NativeAd extends BaseNativeAdLoader implements NativeADUnifiedListener {
    /**
     * Replaced only by a non-empty onADLoaded result.
     */
    private List<NativeUnifiedADData> adList;

    public NativeAd(AdLoader loader, Activity activity, AdInfo2 adInfo, NativeAdCallback listener, NativeAdListener config) {
        super(loader, activity, adInfo, listener, config);
    }

    @Override
    public void loadAd() {
        // adList is not cleared here, so ads from an earlier load stay returned by
        // getAdData()/getAdDataList() until a new non-empty result arrives.
        loaded = false;
        try {
            // A new instance per load; it is not kept in a field.
            NativeUnifiedAD nativeAd = new NativeUnifiedAD(activity, adInfo.adId, this);
            nativeAd.setMinVideoDuration(10);
            nativeAd.setMaxVideoDuration(30);
            // A count of 0 asks for 1 ad; others are capped at 3, e.g. 5 becomes 3 and 2 stays 2.
            nativeAd.loadData(0 == config.count ? 1 : Math.min(config.count, 3));
        } catch (Throwable e) {
            SdkLog.errorWithStack("NativeAd", "loadData error", e);
            if (null != loader) loader.onError(adInfo, 999000, "-55_" + ErrorFormatter.format(e));
        }
    }

    @Override
    public ZjNativeAdData getAdData() {
        // Returns null when nothing has been loaded yet.
        if (null == adList || adList.isEmpty()) return null;
        try {
            NativeUnifiedADData data = adList.get(0);
            if (null != adInfo && null != adInfo.params && adInfo.params.isDownloadConfirm()) data.setDownloadConfirmListener(DownloadConfirm.INSTANCE);
            // Each call builds a new wrapper around the same first item.
            return new ZjNativeAdData(new NativeUnifiedAdAdapter(data, adInfo, config.soundOn));
        } catch (Throwable e) {
            SdkLog.errorWithStack("NativeAd", "cast error", e);
            return null;
        }
    }

    @Override
    public List<ZjNativeAdData> getAdDataList() {
        List<ZjNativeAdData> list = new ArrayList<>();
        // Never null: a fresh list, empty when nothing is loaded.
        if (null == adList) return list;
        for (NativeUnifiedADData data : adList) {
            if (null == data) continue;
            try {
                if (adInfo.params.isDownloadConfirm()) data.setDownloadConfirmListener(DownloadConfirm.INSTANCE);
                list.add(new ZjNativeAdData(new NativeUnifiedAdAdapter(data, adInfo, config.soundOn)));
            } catch (Throwable e) {
                // A failing item is logged and left out; the rest are still returned.
                SdkLog.errorWithStack("NativeAd", "cast error", e);
            }
        }
        return list;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> adList) {
        // Without a loader the result is ignored and adList is left as it was.
        if (null == loader) return;
        // A null or empty list is reported as error 999986 and loaded stays false.
        if (null == adList || adList.size() <= 0) loader.onError(adInfo, 999986, "adList is empty");
        else {
            this.adList = adList;
            this.loaded = true;
            loader.onLoaded(adInfo, this);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (null != loader) {
            loader.onError(adInfo, adError.getErrorCode(), adError.getErrorMsg());
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

}
