/*
 * Loads a batch of unified native video ads and wraps each as a full-screen video feed view. The
 * constructor builds one NativeUnifiedAD with 10 and 30 as minimum and maximum video durations and
 * reuses it for every load. loadAd requests the ads, onADLoaded keeps the returned list and tells
 * the loader, and getAds turns the kept list into FeedFullVideoAdView objects.
 */
package com.zj.zjsdkplug.gdt;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.base.ad.BaseFeedAd;
import com.zj.zjsdkplug.base.callback.DrawAdCallback;
import com.zj.zjsdkplug.base.config.DrawAdConfig;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.adapter.gdt.download.DownloadConfirm;
import com.zj.zjsdkplug.nativead.feed.FeedFullVideoAdView;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.ArrayList;
import java.util.List;

public class ExpressFeedAd extends BaseFeedAd implements NativeADUnifiedListener {
    private List<NativeUnifiedADData> adList;
    /**
     * Stays null if construction threw, and then every loadAd reports error 999000 to the loader.
     */
    private NativeUnifiedAD nativeAd;

    public ExpressFeedAd(AdLoader loader, Activity activity, AdInfo2 adInfo, DrawAdCallback listener, DrawAdConfig config) {
        super(loader, activity, adInfo, listener, config);
        try {
            nativeAd = new NativeUnifiedAD(activity, adInfo.adId, this);
            nativeAd.setMinVideoDuration(10);
            nativeAd.setMaxVideoDuration(30);
        } catch (Throwable e) {
            SdkLog.errorWithStack("ExpressFeedFullVideo", "new NativeUnifiedAD error", e);
        }
    }

    @Override
    public void loadAd() {
        loaded = false;
        String error = null;
        // At most 5 ads are requested, e.g. a count of 8 becomes 5; smaller counts pass through
        // unchanged.
        int adCount = Math.min(config.count, 5);
        try {
            if (null != nativeAd) {
                nativeAd.loadData(adCount);
                // On success the result arrives later through onADLoaded or onNoAD.
                return;
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack("ExpressFeedFullVideo", "loadData error", e);
            error = "_" + ErrorFormatter.format(e);
        }
        // Reached when nativeAd is null or loadData threw.
        if (null != this.loader) loader.onError(adInfo, 999000, "-57" + error);
    }

    @Override
    public void resumeAds(List<ZjExpressFeedFullVideoAd> ads) {
        super.resumeAds(ads);
        // One ad's onResume throwing ends the loop, so later ads in the list are not resumed.
        try {
            for (ZjExpressFeedFullVideoAd ad : ads) ad.onResume();
        } catch (Throwable e) {
            SdkLog.errorWithStack("ExpressFeedFullVideo", "onResume error", e);
        }
    }

    @Override
    public List<ZjExpressFeedFullVideoAd> getAds() {
        List<ZjExpressFeedFullVideoAd> list = new ArrayList<>();
        // A new list is built on each call, empty rather than null when nothing is loaded.
        if (null == adList || adList.size() <= 0) return list;
        for (NativeUnifiedADData data : adList) {
            if (null == data) continue;
            try {
                if (adInfo.params.isDownloadConfirm()) data.setDownloadConfirmListener(DownloadConfirm.INSTANCE);
                list.add(new FeedFullVideoAdView(activity, data, adInfo, config.soundOn));
            } catch (Throwable e) {
                // A failing item is logged and skipped; the rest are still wrapped.
                SdkLog.errorWithStack("ExpressFeedFullVideo", "cast error", e);
            }
        }
        return list;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> adList) {
        // Without a loader the list is neither stored nor reported.
        if (null != adList && adList.size() > 0 && null != loader) {
            this.adList = adList;
            this.loaded = true;
            loader.onLoaded(adInfo, this);
            return;
        }
        if (null != loader) loader.onError(adInfo, 999986, "adList is empty");
    }

    @Override
    public void onNoAD(AdError adError) {
        if (null != loader) {
            loader.onError(adInfo, adError.getErrorCode(), adError.getErrorMsg());
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

}
