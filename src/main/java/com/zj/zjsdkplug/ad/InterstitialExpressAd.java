/*
 * Loads and shows a template interstitial through the ad SDK. loadAd asks for one ad at a size
 * chosen from the "scale" parameter. onNativeExpressAdLoad takes the first ad and starts rendering
 * it. The loader hears of success only from onRenderSuccess, and of failure from onError, an empty
 * result or onRenderFail. showAd shows the rendered ad at most once per load, and onAdDismiss
 * reports the close and destroys the ad.
 */
package com.zj.zjsdkplug.ad;

import android.app.Activity;
import android.util.Pair;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdkplug.base.ad.BaseInterstitialAd;
import com.zj.zjsdkplug.ad.param.AdCallback;
import com.zj.zjsdkplug.base.callback.InterstitialAdCallback;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.List;

/**
 * 插屏模板广告
 */

public class InterstitialExpressAd extends BaseInterstitialAd implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.AdInteractionListener {

    private TTNativeExpressAd expressAd;

    public InterstitialExpressAd(AdLoader adLoader, Activity activity, AdInfo2 adInfo, InterstitialAdCallback listener, AdCallback config) {
        super(adLoader, activity, adInfo, listener, config);
    }

    /**
     * Maps the scale parameter to an accepted size: "2:3" gives 300 by 450, "3:2" gives 450 by
     * 300, and any other value, including a missing one, gives 300 by 300.
     */
    private Pair<Integer, Integer> getExpressSize() {
        String scale = adInfo.params.getString("scale");
        if ("2:3".equals(scale)) {
            return new Pair<>(300, 450);
        } else if ("3:2".equals(scale)) {
            return new Pair<>(450, 300);
        } else {
            return new Pair<>(300, 300);
        }
    }

    @Override
    public void loadAd() {
        // Reset on every load, so the object can be reused for a new request.
        shown = false;
        loaded = false;
        try {
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
            if (adNative == null) {
                if (loader != null) loader.onError(adInfo, 999985, "SDK初始化未完成");
                return;
            }
            Pair<Integer, Integer> pair = getExpressSize();
            // Exactly one ad is requested, at the size chosen above.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adInfo.adId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(pair.first, pair.second)
                    .build();
            // The result arrives later on this object, through onNativeExpressAdLoad or onError.
            adNative.loadInteractionExpressAd(adSlot, this);
        } catch (Throwable e) {
            SdkLog.errorWithStack("InterstitialAd", "loadInteractionExpressAd error", e);
            if (loader != null)
                loader.onError(adInfo, 999000, "-109_" + ErrorFormatter.format(e));
        }
    }

    @Override
    public void showAd(boolean showDefaultAnimation) {
        try {
            // The ad needs both to be stored and to have rendered; a stored ad that has not
            // rendered yet still reports 999001.
            if (expressAd == null || !loaded) {
                if (listener != null)
                    listener.onError(adInfo, 999001, "广告尚未加载成功", true);
            } else {
                if (!shown) {
                    // The ad reference is kept after showing, so onAdDismiss can destroy it and a
                    // repeat call reports 999002.
                    expressAd.showInteractionExpressAd(activity);
                    shown = true;
                } else {
                    if (listener != null)
                        listener.onError(adInfo, 999002, "此条广告已经展示过，请再次请求广告后进行广告展示", true);
                }
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack("InterstitialAd", "showInteractionExpressAd error", e);
            if (listener != null) listener.onError(adInfo, 999000, "-110_" + ErrorFormatter.format(e), true);
        }
    }

    @Override
    public void onAdClicked(View view, int i) {
        if (listener != null) listener.onAdClick(adInfo);
    }

    @Override
    public void onAdShow(View view, int i) {
        if (listener != null) listener.onAdShow(adInfo);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // Rendering happens during the load, so a render failure is reported to the loader as a
        // failed load.
        if (loader != null) {
            loader.onError(adInfo, code, msg);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, code, msg);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Loaded is set only here, so the loader never receives an ad that has not rendered.
        loaded = true;
        if (loader != null) loader.onLoaded(adInfo, this);
    }

    @Override
    public void onError(int code, String message) {
        if (loader != null) {
            loader.onError(adInfo, code, message);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, code, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list != null && list.size() > 0) {
            try {
                // Only the first ad is used. The interaction listener is set before render so the
                // render result reaches this object.
                expressAd = list.get(0);
                expressAd.setExpressInteractionListener(InterstitialExpressAd.this);
                expressAd.render();
                return;
            } catch (Throwable e) {
                SdkLog.errorWithStack("InterstitialAd", "render error", e);
            }
        }
        // an empty result or a failed render is reported as a load failure
        if (loader != null) {
            loader.onError(adInfo, 99879, "没有拉取到广告");
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 99879, "没有拉取到广告");
        }
    }

    @Override
    public void onAdDismiss() {
        // The close is reported before the ad is destroyed. The reference is not cleared, and
        // shown stays true.
        if (listener != null) listener.onAdClose(adInfo);
        if (expressAd != null) {
            try {
                expressAd.destroy();
            } catch (Throwable e) {
                SdkLog.errorWithStack("InterstitialAd", "destroy error", e);
            }
        }
    }
}
