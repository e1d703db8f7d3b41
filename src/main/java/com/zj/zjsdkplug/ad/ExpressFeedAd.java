/*
 * Requests up to three express draw-feed ads through the ad SDK and hands them out as
 * ZjExpressFeedFullVideoAd wrappers. loadAd builds the request with a dp size from computeAdSize.
 * The SDK answers in onNativeExpressAdLoad or onError, and a non-empty list is kept in nativeAds,
 * flagged as loaded and reported to the loader. getAds then wraps the stored ads in FeedVideoAd
 * objects whenever it is called.
 */
package com.zj.zjsdkplug.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdkplug.base.ad.BaseFeedAd;
import com.zj.zjsdkplug.base.callback.DrawAdCallback;
import com.zj.zjsdkplug.base.config.DrawAdConfig;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.DensityUtils;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.ArrayList;
import java.util.List;

public class ExpressFeedAd extends BaseFeedAd implements TTAdNative.NativeExpressAdListener {
    /**
     * The raw list from the last successful load. getAds reads it again on every call.
     */
    private List<TTNativeExpressAd> nativeAds;

    public ExpressFeedAd(AdLoader adLoader, Activity activity, AdInfo2 adInfo, DrawAdCallback listener, DrawAdConfig config) {
        super(adLoader, activity, adInfo, listener, config);
    }

    @Override
    public void loadAd() {
        // loaded is set again only when onNativeExpressAdLoad receives a non-empty list.
        this.loaded = false;
        try {
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this.activity);
            if (adNative == null) {
                // Unlike the other failure paths, this call does not check for a null loader.
                this.loader.onError(this.adInfo,
                        999985,
                        "SDK\u521d\u59cb\u5316\u672a\u5b8c\u6210");
                return;
            }

            // The requested count is capped at 3, so a config count of 5 asks for 3. Values at or
            // below 3 pass through unchanged.
            int adCount = Math.min(this.config.count, 3);
            int[] size = computeAdSize();
            AdSlot adSlot = new AdSlot.Builder().setCodeId(this.adInfo.adId)
                    .setSupportDeepLink(true)
                    // 单位是dp
                    .setExpressViewAcceptedSize(size[0], size[1])
                    // 加载的广告条数
                    .setAdCount(adCount)
                    .build();
            adNative.loadExpressDrawFeedAd(adSlot, this);
        } catch (Throwable e) {
            SdkLog.errorWithStack("ExpressFeedFullVideo", "loadExpressDrawFeedAd error", e);
            if (this.loader != null) {
                this.loader.onError(this.adInfo, 999000, "-105_" + ErrorFormatter.format(e));
            }
        }
    }

    /**
     * Returns {width, height} in dp. A configured size wins. Otherwise a 1080 x 1920 pixel frame
     * is converted to dp with the display density, and if that throws, the raw 1080 and 1920 are
     * used as dp values.
     */
    private int[] computeAdSize() {
        int[] size = new int[2];
        ZjSize adSize = this.config.size;
        if (adSize != null) {
            size[0] = adSize.getWidth();
            size[1] = adSize.getHeight();
        } else {
            try {
                float dpi = this.activity.getResources().getDisplayMetrics().density;
                // 全屏
                size[0] = DensityUtils.pxToDpWithDensity(dpi, (float) 1080);
                size[1] = DensityUtils.pxToDpWithDensity(dpi, (float) 1920);
            } catch (Throwable e) {
                SdkLog.errorWithStack("ExpressFeedFullVideo", "size error", e);
                size[0] = 1080;
                size[1] = 1920;
            }
        }
        return size;
    }

    @Override
    public List<ZjExpressFeedFullVideoAd> getAds() {
        // Each call creates fresh FeedVideoAd wrappers, so listeners set on wrappers from one call
        // do not carry over to the next. Null entries are skipped, and an exception mid-loop
        // returns the wrappers built so far.
        List<ZjExpressFeedFullVideoAd> zjAds = new ArrayList<>();
        if (nativeAds != null) {
            try {
                for (TTNativeExpressAd nativeAd : this.nativeAds) {
                    if (nativeAd == null) continue;
                    zjAds.add(new FeedVideoAd(nativeAd));
                }
            } catch (Throwable e) {
                SdkLog.errorWithStack("ExpressFeedFullVideo", "cast error", e);
            }
        }

        return zjAds;
    }

    /**
     * A load failure from the SDK is forwarded and recorded only when a loader is attached.
     */
    @Override
    public void onError(int code, String message) {
        if (this.loader != null) {
            this.loader.onError(this.adInfo, code, message);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(this.adInfo, 4, code, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A missing loader also ends here. In that case the result is dropped silently and
        // nativeAds is not stored.
        if (list == null || list.size() <= 0 || this.loader == null) {
            if (this.loader != null) {
                this.loader.onError(this.adInfo,
                        99879,
                        "\u6ca1\u6709\u62c9\u53d6\u5230\u5e7f\u544a");
                com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(this.adInfo, 4,
                        99879,
                        "\u6ca1\u6709\u62c9\u53d6\u5230\u5e7f\u544a");
            }
            return;
        }

        this.nativeAds = list;
        // loaded is set before the callback so the callback already sees a ready ad with getAds
        // filled.
        loaded = true;
        this.loader.onLoaded(this.adInfo, this);
    }
}
