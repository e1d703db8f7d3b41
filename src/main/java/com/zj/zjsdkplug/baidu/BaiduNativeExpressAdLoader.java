/*
 * Loads one express feed ad and either renders it into a fixed container or hands it out as a
 * BaiduExpressAd. The constructor creates one native manager, which every loadAd call reuses.
 * onNativeLoad keeps only the first response and, when a loader is present, sets loaded and
 * notifies it. renderAd needs both a stored response and loaded, then builds a feed view in the
 * container and forwards click, exposure and dislike events to the AdPosition listener. Load
 * errors go to the loader; render and video-cache errors go to the listener.
 */
package com.zj.zjsdkplug.baidu;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.StyleParams;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.mediation.param.AdCallback3;
import com.zj.zjsdkplug.base.ad.BaseNativeExpressAdLoader;
import com.zj.zjsdkplug.mediation.listener.AdPosition;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度 动态渲染信息流
 */
public class BaiduNativeExpressAdLoader extends BaseNativeExpressAdLoader implements BaiduNativeManager.FeedAdListener {
    /**
     * Captured once at construction and used only to choose the registration list in renderAd;
     * loadAd and the style builder read the flag from params again.
     */
    private final boolean useDownloadFrame;
    /**
     * Stays null if construction threw; loadAd's catch then reports the resulting exception as a
     * -33_ error.
     */
    private BaiduNativeManager nativeManager;
    /**
     * Only the first response of a load is kept; the rest of the list is dropped.
     */
    private NativeResponse nativeResponse;

    public BaiduNativeExpressAdLoader(AdLoader adLoader, Activity activity, AdInfo2 adInfo, AdPosition listener, ViewGroup container, AdCallback3 config) {
        super(adLoader, activity, adInfo, listener, container, config);
        this.useDownloadFrame = adInfo.params.useDownloadFrame();
        try {
            nativeManager = new BaiduNativeManager(activity, adInfo.adId);
            // Only when init_switch equals 1 is the app id resolved, and it is set on the manager
            // only if non-empty.
            if (adInfo.params.getInt("init_switch") == 1) {
                String appId = com.zj.zjsdkplug.ad.format.AdLoader.resolveBdAppId(activity, adInfo);
                if (StringUtils2.isNotEmpty(appId)) {
                    nativeManager.setAppSid(appId);
                }
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack("NativeExpressAd", "new NativeManager error", e);
        }
    }

    @Override
    public void loadAd() {
        // Cleared before each request so renderAd refuses until the new result arrives; the
        // previous response is still held.
        loaded = false;
        try {
            RequestParameters requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(adInfo.params.useDownloadFrame() ? 2 : 3)
                    .build();
            nativeManager.loadFeedAd(requestParameters, this);
        } catch (Throwable e) {
            SdkLog.errorWithStack("NativeExpressAd", "loadFeedAd error", e);
            // Request failures become error 999000 with a -33_ prefix and no event record.
            if (loader != null) loader.onError(adInfo, 999000, "-33_" + ErrorFormatter.format(e));
        }
    }

    @Override
    public List<ZjNativeAd> getAdList() {
        // Empty before a successful load; each call creates a new wrapper, and each wrapper builds
        // its own feed view.
        ArrayList<ZjNativeAd> list = new ArrayList<>();
        if (nativeResponse != null) {
            list.add(new BaiduExpressAd(activity, nativeResponse, adInfo));
        }
        return list;
    }

    @Override
    public void renderAd() {
        try {
            // Both checks matter because onNativeLoad can store a response without setting loaded;
            // failing either one reports 999001 to the listener.
            if (nativeResponse != null && this.loaded) {

                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                // A new feed view is built on every render, unlike BaiduExpressAd, which reuses
                // its own.
                FeedNativeView feedView = new FeedNativeView(activity);
                if (feedView.getParent() != null) ((ViewGroup) feedView.getParent()).removeView(feedView);
                feedView.setAdData((XAdNativeResponse) nativeResponse);
                StyleParams styleParams = new StyleParams.Builder()
                        .setBrandFontTypeFace(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD_ITALIC))
                        .setShowActionButton(false)
                        .setShowDialogFrame(adInfo.params.useDownloadFrame())
                        .setRegionClick(adInfo.params.useDownloadFrame())
                        .setShowDownloadInfo(adInfo.params.useDownloadFrame())
                        .build();
                feedView.changeViewLayoutParams(styleParams);
                container.addView(feedView);

                List<View> dialogList = new ArrayList<>();
                List<View> normalList = new ArrayList<>();

                // The container goes into the dialog list when useDownloadFrame is true, otherwise
                // into the normal list.
                if (useDownloadFrame) {
                    dialogList.add(container);
                } else {
                    normalList.add(container);
                }
                nativeResponse.registerViewForInteraction(container, dialogList, normalList, new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onAdClick() {
                        if (listener != null) listener.onAdClick(adInfo);
                    }

                    @Override
                    public void onAdUnionClick() {

                    }

                    @Override
                    public void onADExposed() {
                        if (listener != null) listener.onAdShow(adInfo);
                    }

                    // In this path exposure failures and status changes are not reported.
                    @Override
                    public void onADExposureFailed(int i) {
                    }

                    @Override
                    public void onADStatusChanged() {
                    }
                });
                ((XAdNativeResponse) nativeResponse).setAdDislikeListener(new NativeResponse.AdDislikeListener() {
                    @Override
                    public void onDislikeClick() {
                        // Dislike empties and hides the container, then reports close even if that
                        // step threw.
                        if (container != null) {
                            try {
                                container.removeAllViews();
                                container.setVisibility(View.GONE);
                            } catch (Throwable e) {
                                SdkLog.errorWithStack("NativeExpressAd", "container error", e);
                            }
                        }
                        if (listener != null) {
                            listener.onAdClose(adInfo);
                        }
                    }
                });
            } else {
                if (this.listener != null) this.listener.onError(adInfo, 999001, "广告尚未加载成功", true);
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack("NativeExpressAd", "registerViewForInteraction error", e);
            // Any render failure, including the cast, is reported to the listener as 999000 with a
            // -34_ prefix.
            if (this.listener != null) this.listener.onError(adInfo, 999000, "-34_" + ErrorFormatter.format(e), true);
        }
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        if (list != null && list.size() > 0) {
            // Without a loader the response is still stored, but loaded stays false, so renderAd
            // refuses it.
            nativeResponse = list.get(0);
            if (loader != null) {
                this.loaded = true;
                loader.onLoaded(adInfo, this);
                return;
            }
        }
        if (loader != null) {
            // A null or empty list is reported as error 10000 to the loader and to the event
            // log.
            loader.onError(adInfo, 10000, "adList is empty");
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 10000, "adList is empty");
        }
    }

    @Override
    public void onNativeFail(int code, String message) {
        // The SDK code and message pass through unchanged to the loader and to the event log as
        // type 4.
        if (loader != null) {
            loader.onError(adInfo, code, message);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, code, message);
        }
    }

    /**
     * Handled exactly like onNativeFail.
     */
    public void onNoAd(int code, String message) {
        if (loader != null) {
            loader.onError(adInfo, code, message);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, code, message);
        }
    }

    @Override
    public void onLpClosed() {
    }

    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
        if (listener != null) {
            // This failure goes to listener rather than loader, with code 10000.
            listener.onError(adInfo, 10000, "物料缓存失败", true);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 10000, "物料缓存失败");
        }
    }
}
