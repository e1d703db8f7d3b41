/*
 * Loads a single banner express ad through the TTAdSdk ad SDK and places its rendered view in the
 * caller's container. loadAd sizes the request from the config or the container width. The SDK
 * answers in onNativeExpressAdLoad, which sets the slide interval and the listeners and then
 * renders. onRenderSuccess keeps the view and reports to the loader, and show later swaps that
 * view into the container. Load-stage errors go to the loader, while show errors, clicks, exposure
 * and close go to the listener. The loaded and exposed flags from the base class are reset on
 * every load.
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
import com.zj.zjsdkplug.base.ad.BaseBannerAd;
import com.zj.zjsdkplug.ad.callback.AdCallback;
import com.zj.zjsdkplug.ad.request.AdListener;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.DensityUtils;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.List;

public class BannerAd extends BaseBannerAd implements
        TTAdDislike.DislikeInteractionCallback,
        TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {
    /**
     * The single ad taken from the load result. It receives the slide interval, both listeners and
     * the render call, and it is destroyed when the user picks a dislike option.
     */
    private TTNativeExpressAd expressAd;
    /**
     * The rendered view delivered by onRenderSuccess. show adds exactly this view to the
     * container, so show refuses until rendering has succeeded.
     */
    private View adView;

    public BannerAd(AdLoader adLoader, Activity activity, AdInfo2 adInfo, AdCallback listener, ViewGroup container, AdListener config) {
        super(adLoader, activity, adInfo, listener, container, config);
    }


    @Override
    public void loadAd() {
        // Both flags are reset so that a reload makes show wait for a fresh render and lets
        // onAdShow report exposure again.
        loaded = false;
        exposed = false;
        // Without a container there is nowhere to put the banner, so the load fails before the SDK
        // is touched.
        if (this.container == null) {
            if (this.loader != null) {
                this.loader.onError(this.adInfo, 999999, "container mush not be null");
            }
            return;
        }

        try {
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this.activity);
            if (adNative == null) {
                if (this.loader != null) {
                    this.loader.onError(this.adInfo,
                            999985, "SDK\u521d\u59cb\u5316\u672a\u5b8c\u6210");
                }
                return;
            }

            // Sizes are in dp. A configured size is used as is. Otherwise width is the screen
            // width, and height stays 0 unless the container already has a measured width.
            // Example: if pxToDp gives 360 dp, height is 360 / 6.4 = 56.25, cast to 56.
            float width = 0, height = 0;
            if (this.config.size == null) {
                try {
                    width = DensityUtils.getScreenWidthDp(this.activity);
                    if (this.container != null && this.container.getWidth() > 0) {
                        width = DensityUtils.pxToDp(this.activity, this.container.getWidth());
                        // 宽高比设置成 640 * 100 = 6.4
                        float tmp = width / 6.4f;
                        height = (int) tmp;
                    }
                } catch (Throwable e) {
                    SdkLog.errorWithStack("BannerAd", "size error", e);
                    // Height is still 0 here, because it is assigned only as the last step of the
                    // try, so only the width gets a fallback.
                    width = 1080.0F;
                }
            } else {
                width = this.config.size.getWidth();
                height = this.config.size.getHeight();
            }

            AdSlot adSlot = new AdSlot.Builder().setCodeId(this.adInfo.adId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(width, height)
                    .build();
            // The result arrives asynchronously in onNativeExpressAdLoad or onError on this
            // object. Exceptions thrown while building the request are reported to the loader with
            // the -103_ prefix.
            adNative.loadBannerExpressAd(adSlot, this);
        } catch (Throwable e) {
            SdkLog.errorWithStack("BannerAd", "loadBannerExpressAd error", e);
            if (this.loader != null) {
                this.loader.onError(this.adInfo, 999000, "-103_" + ErrorFormatter.format(e));
            }
        }
    }

    @Override
    public void show() {
        // Showing needs the ad, the rendered view and loaded. The last two are set only in
        // onRenderSuccess.
        if (this.expressAd == null || this.adView == null || !this.loaded) {
            if (this.listener != null) {
                this.listener.onError(this.adInfo,
                        999001, "\u5e7f\u544a\u5c1a\u672a\u52a0\u8f7d\u6210\u529f", true);
            }
            return;
        }

        try {
            this.container.removeAllViews();
            this.container.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            SdkLog.errorWithStack("BannerAd", "setVisibility error", e);
        }

        try {
            this.container.addView(this.adView);
        } catch (Throwable e) {
            SdkLog.errorWithStack("BannerAd", "addView error", e);
            if (this.listener != null) {
                this.listener.onError(this.adInfo, 999000, "-104_" + ErrorFormatter.format(e), true);
            }
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * A load failure from the SDK is forwarded to the loader and recorded as an error event. Both
     * steps are skipped when no loader is attached.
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
        // An empty list or a null first entry counts as no fill. Only the first ad is used, since
        // the request asked for one.
        if (list == null || list.size() <= 0 || list.get(0) == null) {
            this.loader.onError(this.adInfo,
                    99879, "\u6ca1\u6709\u62c9\u53d6\u5230\u5e7f\u544a");
            return;
        }

        try {
            expressAd = list.get(0);
            // A refresh interval of 0 leaves the SDK's slide timing untouched. Other values are
            // clamped to 30..120 seconds, so 10 becomes 30 (30000 ms), 200 becomes 120 (120000
            // ms), and a negative value becomes 30.
            int ttBannerASD = this.config.refreshInterval;
            if (ttBannerASD != 0) {
                // 30~120
                ttBannerASD = Math.max(ttBannerASD, 30);
                ttBannerASD = Math.min(ttBannerASD, 120);
                // 毫秒
                expressAd.setSlideIntervalTime(ttBannerASD * 1000);
            }
            expressAd.setExpressInteractionListener(this);
            expressAd.setDislikeCallback(this.activity, this);
            // Render results come back through onRenderSuccess or onRenderFail, which reach this
            // object because it was registered as the interaction listener just above.
            expressAd.render();
        } catch (Throwable e) {
            SdkLog.errorWithStack("BannerAd", "render error", e);
            this.loader.onError(this.adInfo,
                    99879,
                    "\u6ca1\u6709\u62c9\u53d6\u5230\u5e7f\u544a");
        }
    }

    /**
     * A render failure goes to the loader, like the other load-stage errors, and is recorded as an
     * error event only when a loader exists.
     */
    @Override
    public void onRenderFail(View view, String message, int code) {
        if (this.loader != null) {
            this.loader.onError(this.adInfo, code, message);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(this.adInfo, 4, code, message);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // The view is stored in every case, but loaded is set only when a load callback exists.
        // Without one, showAd refuses.
        this.adView = view;
        if (this.loader != null) {
            this.loader.onLoaded(this.adInfo, this);
            loaded = true;
        }
    }

    /**
     * Clicks reach the listener with only the ad info; the view and the click type are dropped.
     */
    @Override
    public void onAdClicked(View view, int type) {
        if (listener != null) {
            listener.onClick(adInfo);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        // exposed limits onShow to once per load, even if the SDK reports the ad as shown more
        // than once.
        if (!exposed) {
            if (listener != null) {
                listener.onShow(adInfo);
            }
            exposed = true;
        }
    }

    @Override
    public void onShow() {

    }

    /**
     * Called when the user picks a dislike option. The listener is told the ad closed, then the
     * banner is removed and the SDK ad destroyed. Each cleanup step is guarded separately, so a
     * failure in one does not skip the other.
     */
    @Override
    public void onSelected(int i, String s, boolean b) {
        if (this.listener != null) {
            this.listener.onClose(adInfo);
        }

        if (this.container != null) {
            try {
                this.container.removeAllViews();
            } catch (Throwable e) {
                SdkLog.errorWithStack("BannerAd", "removeAllViews error", e);
            }
        }

        if (expressAd != null) {
            try {
                expressAd.destroy();
            } catch (Throwable e) {
                SdkLog.errorWithStack("BannerAd", "destroy error", e);
            }
        }
    }

}
