/*
 * Loads Kuaishou feed template ads for one position and delivers them in one of two ways: renders
 * the first ad into the container, or wraps every ad for the caller. loadAd sends the request with
 * this object as the SDK's FeedAdListener. onFeedAdLoad or onError then report back to loader, and
 * onFeedAdLoad stores the list in feedAds and sets loaded. renderAd and getAdList only read what
 * onFeedAdLoad stored. Clicks, shows and dislikes from rendered or wrapped ads are routed back
 * through this object to listener.
 */
package com.zj.zjsdkplug.ad.ks;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.base.ad.BaseNativeExpressAdLoader;
import com.zj.zjsdkplug.mediation.param.AdCallback3;
import com.zj.zjsdkplug.mediation.listener.AdPosition;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.DensityUtils;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手SDK原生模板
 */
public class KsFeedAdLoader extends BaseNativeExpressAdLoader implements KsFeedAd.AdInteractionListener, KsLoadManager.FeedAdListener {

    /**
     * Null until the first non-empty load result arrives, and replaced by each later one, so when
     * set it always holds at least one entry.
     */
    private List<KsFeedAd> feedAds;

    public KsFeedAdLoader(AdLoader owner, Activity activity, AdInfo2 adInfo, AdPosition listener, ViewGroup container, AdCallback3 config) {
        super(owner, activity, adInfo, listener, container, config);
    }

    @Override
    public void loadAd() {
        // Cleared first so renderAd refuses to show anything until onFeedAdLoad accepts a fresh
        // result for this request.
        loaded = false;
        KsLoadManager mAdNative = KsAdSDK.getLoadManager();
        if (mAdNative == null) {//SDK初始化异常
            if (loader != null) {
                loader.onError(adInfo, 999988, "SDK初始化异常");
            }
            return;
        }
        long posId;
        // adId must be a decimal long; a value such as "abc" is reported to loader as 999987 and
        // no request is sent.
        try {
            posId = Long.parseLong(adInfo.adId);
        } catch (NumberFormatException e) {
            if (loader != null) {
                loader.onError(adInfo, 999987, "posId解析异常");
            }
            return;
        }
        // A count of 0 requests one ad, 3 requests three, and 8 is capped at five.
        int adCount = config.count == 0 ? 1 : Math.min(config.count, 5);//请求广告条数 1到5
        try {
            KsScene.Builder builder = new KsScene.Builder(posId).adNum(adCount);
            // The width is only passed once the container has been laid out with a positive pixel
            // width; otherwise the SDK picks the width.
            if (container != null && container.getWidth() > 0) {
                builder.width(DensityUtils.pxToDip(activity, container.getWidth()));//广告宽度，单位dp
            }
            mAdNative.loadConfigFeedAd(builder.build(), this);
        } catch (Throwable e) {
            SdkLog.errorWithStack("NativeExpressAd", "loadConfigFeedAd error", e);
            if (loader != null) {
                loader.onError(adInfo, 999000, "-85_" + ErrorFormatter.format(e));
            }
        }
    }

    @Override
    public List<ZjNativeAd> getAdList() {
        // A new list is built on each call. It is empty before a load, null ads are skipped, and
        // an ad whose setup throws is logged and left out while the rest are kept.
        List<ZjNativeAd> nativeExpressAds = new ArrayList<>();
        if (feedAds != null) {
            for (KsFeedAd feedAd : feedAds) {
                if (feedAd == null) {
                    continue;
                }
                try {
                    feedAd.setVideoSoundEnable(config.soundOn);//有声 或 静音播放
                    nativeExpressAds.add(new KsNativeExpressAd(activity, feedAd, this));
                } catch (Throwable e) {
                    SdkLog.errorWithStack("NativeExpressAd", "cast error", e);
                }
            }
        }
        return nativeExpressAds;
    }

    @Override
    public void renderAd() {
        try {
            KsFeedAd feedAd = null;
            if (feedAds != null) {
                // Only the first ad is rendered. get(0) cannot fail here because onFeedAdLoad
                // never stores an empty list.
                feedAd = this.feedAds.get(0);
            }
            // Errors on this path go to listener rather than loader, since the load itself has
            // already finished.
            if (feedAd == null || !loaded) {
                if (listener != null) {
                    listener.onError(adInfo, 999001, "广告尚未加载成功", true);
                }
                return;
            }
            try {
                // Made visible again because onDislikeClicked may have set the container to GONE
                // after an earlier render.
                container.setVisibility(View.VISIBLE);
            } catch (Throwable e) {
                SdkLog.errorWithStack("NativeExpressAd", "setVisibility error", e);
            }
            KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(config.soundOn)//是否有声播放
                    .dataFlowAutoStart(true)//非WiFi环境下是否自动播放
                    .build();
            feedAd.setVideoPlayConfig(videoPlayConfig);
            // Routes the rendered ad's click, show and dislike events through the callbacks below.
            feedAd.setAdInteractionListener(this);
            View feedView = feedAd.getFeedView(activity);
            // When the SDK returns no view, the container keeps its old content and no error is
            // raised.
            if (feedView != null) {
                try {
                    container.removeAllViews();
                } catch (Throwable e) {
                    SdkLog.errorWithStack("NativeExpressAd", "removeAllViews error", e);
                }
                container.addView(feedView);
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack("NativeExpressAd", "addView error", e);
            String errorMsg = "_" + ErrorFormatter.format(e);
            if (listener != null)
                listener.onError(adInfo, 999000, "-86" + errorMsg, true);
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClick(adInfo);
        }
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow(adInfo);
        }
    }

    @Override
    public void onDislikeClicked() {
        // The container is only emptied and hidden on the single-ad path, where count is 0;
        // onAdClose is reported either way.
        if (config.count == 0 && container != null) {
            try {
                container.removeAllViews();//移除广告
                container.setVisibility(View.GONE);
            } catch (Throwable e) {
                SdkLog.errorWithStack("NativeExpressAd", "dislike error", e);
            }
        }
        if (listener != null) listener.onAdClose(adInfo);
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }

    @Override
    public void onError(int code, String msg) {
        // The error is recorded only when a loader is present.
        if (loader != null) {
            loader.onError(adInfo, code, msg);
            // Also records the failure with the SDK's code and message through the core loader's
            // static recorder.
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, code, msg);
        }
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> list) {
        // With no loader, the results are discarded and loaded stays false.
        if (loader == null) return;
        // A null or empty list becomes error 999986, and feedAds and loaded are left as they were.
        if (list == null || list.size() <= 0) {
            loader.onError(adInfo, 999986, "adList is empty");
            return;
        }
        feedAds = list;
        loaded = true;
        loader.onLoaded(adInfo, this);
    }
}
