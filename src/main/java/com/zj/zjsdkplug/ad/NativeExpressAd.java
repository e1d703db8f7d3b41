/*
 * Loads one to three template feed ads through the ad SDK and either renders the first one into a
 * shared container or hands all of them out as wrapped ads. loadAd takes the count and width from
 * config, and onNativeExpressAdLoad stores the whole list and reports it to the loader. After
 * that, a caller uses either renderAd, which destroys any earlier ad, empties the container and
 * renders the first ad, or getAdList, which renders every ad and wraps each one. Render results,
 * clicks, shows and dislikes for all of them come back to this object. A view is attached to the
 * container in onRenderSuccess only when the configured count is 0.
 */
package com.zj.zjsdkplug.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdkplug.base.ad.BaseNativeExpressAdLoader;
import com.zj.zjsdkplug.mediation.param.AdCallback3;
import com.zj.zjsdkplug.mediation.listener.AdPosition;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板广告
 */

public class NativeExpressAd extends BaseNativeExpressAdLoader implements TTAdDislike.DislikeInteractionCallback, TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {

    /**
     * The full list from the last load. expressAd is the ad most recently rendered into the
     * container by renderAd.
     */
    private List<TTNativeExpressAd> expressAds;
    private TTNativeExpressAd expressAd;

    public NativeExpressAd(AdLoader adLoader, Activity activity, AdInfo2 adInfo, AdPosition listener, ViewGroup container, AdCallback3 config) {
        super(adLoader, activity, adInfo, listener, container, config);
    }

    /**
     * Width and height come from config.size. Both stay 0 when no size is set.
     */
    private float[] getExpressAdSize() {
        float[] sizeInfo = new float[2];
        ZjSize size = config.size;
        if (size != null) {
            sizeInfo[0] = size.getWidth();
            sizeInfo[1] = size.getHeight();
        }

        return sizeInfo;
    }

    @Override
    public void loadAd() {
        loaded = false;
        try {
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
            if (adNative == null) {
                if (loader != null) loader.onError(adInfo, 999985, "SDK初始化未完成");
                return;
            }
            // The configured count is passed on between 1 and 3: 0 becomes 1, 2 stays 2, and 5
            // becomes 3.
            int adCount = config.count == 0 ? 1 : Math.min(config.count, 3);
            float[] sizeInfo = getExpressAdSize();
            // Only the width from config is passed, with height 0.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adInfo.adId)
                    .setSupportDeepLink(true)
                    .setAdCount(adCount) //限制1～3条
                    .setExpressViewAcceptedSize(sizeInfo[0], 0)
                    .build();
            // The result arrives later on this object, through onNativeExpressAdLoad or onError.
            adNative.loadNativeExpressAd(adSlot, this);
        } catch (Throwable e) {
            SdkLog.errorWithStack("NativeExpressAd", "loadNativeExpressAd error", e);
            if (loader != null)
                loader.onError(adInfo, 999000, "-111_" + ErrorFormatter.format(e));
        }
    }

    @Override
    public List<ZjNativeAd> getAdList() {
        // Returns an empty list when nothing has been loaded.
        List<ZjNativeAd> nativeAds = new ArrayList<>();
        if (expressAds != null) {
            try {
                // If any ad throws, the loop stops and only the ads wrapped so far are returned.
                for (TTNativeExpressAd ad : expressAds) {
                    if (ad == null) continue;
                    // All wrapped ads share this listener, so clicks and shows from any of them
                    // reach the same listener.
                    ad.setExpressInteractionListener(this);
                    ad.render();
                    // The wrapper gets its view from the same SDK ad later, through
                    // getExpressAdView.
                    nativeAds.add(new ExpressNativeAd(activity, ad));
                }
            } catch (Throwable e) {
                SdkLog.errorWithStack("NativeExpressAd", "cast error", e);
            }
        }
        return nativeAds;
    }

    @Override
    public void renderAd() {
        try {
            // A previous ad that is not the one to render next is destroyed before the next one
            // is rendered into the emptied container.
            if (expressAd != null && (expressAds == null || expressAd != expressAds.get(0))) {
                try {
                    expressAd.destroy();
                } catch (Throwable e) {
                    SdkLog.errorWithStack("NativeExpressAd", "destroy error", e);
                }
            }
            try {
                // Emptying the container has its own try, so a failure here is logged and the
                // render still goes ahead.
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
            } catch (Throwable e) {
                SdkLog.errorWithStack("NativeExpressAd", "removeAllViews error", e);
            }
            // With no loaded list nothing is rendered, and the container is left empty and
            // visible.
            if (expressAds != null) {
                expressAd = expressAds.get(0);
                expressAd.setExpressInteractionListener(NativeExpressAd.this);
                // The dislike callback is set only for the ad rendered here; wrapped ads from
                // getAdList register their own in ExpressNativeAd.
                expressAd.setDislikeCallback(activity, NativeExpressAd.this);
                expressAd.render();
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack("NativeExpressAd", "render error", e);
            if (listener != null) listener.onError(adInfo, 999000, "-112_" + ErrorFormatter.format(e), true);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // With no loader the result is dropped, and loaded stays false.
        if (loader == null) return;
        if (list != null && list.size() > 0) {
            expressAds = list;
            loaded = true;
            loader.onLoaded(adInfo, this);
        } else {
            loader.onError(adInfo, 99879, "没有拉取到广告");
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 99879, "没有拉取到广告");
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // Rendering happens after the loader was told of success, so render failures go to the
        // display listener instead.
        if (listener != null) {
            listener.onError(adInfo, code, msg, true);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, code, msg);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Views are attached here only when adCount is 0. That includes every ad rendered through
        // getAdList, since those also report to this listener.
        if (config.count == 0) {
            try {
                container.addView(view);
            } catch (Throwable e) {
                SdkLog.errorWithStack("NativeExpressAd", "addView error", e);
            }
        }
    }

    @Override
    public void onAdClicked(View view, int i) {
        if (listener != null) {
            listener.onAdClick(adInfo);
        }
    }

    @Override
    public void onAdShow(View view, int i) {
        if (listener != null) {
            listener.onAdShow(adInfo);
        }
    }

    @Override
    public void onSelected(int i, String s, boolean b) {
        // A dislike empties and hides the shared container before the close is reported.
        try {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        } catch (Throwable e) {
            SdkLog.errorWithStack("NativeExpressAd", "setVisibility error", e);
        }
        if (this.listener != null) {
            this.listener.onAdClose(adInfo);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(int code, String message) {
        // Load errors go to the loader and are also recorded as an error event.
        if (loader != null) {
            loader.onError(adInfo, code, message);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, code, message);
        }
    }

    @Override
    public void onShow() {

    }
}
