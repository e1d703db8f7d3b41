package com.zj.zjsdkplug.platform.ks;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdkplug.ad.callback.AdCallback;
import com.zj.zjsdkplug.ad.request.AdListener;
import com.zj.zjsdkplug.base.ad.BaseBannerAd;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.List;

/**
 * Kuaishou banner: Kuaishou has no banner ad, so one template feed ad (loadConfigFeedAd) is shown
 * in the banner's container.
 */
public class KsBannerAd extends BaseBannerAd implements KsLoadManager.FeedAdListener, KsFeedAd.AdInteractionListener {
    private KsFeedAd feedAd;

    public KsBannerAd(AdLoader loader, Activity activity, AdInfo2 adInfo, AdCallback listener, ViewGroup container, AdListener config) {
        super(loader, activity, adInfo, listener, container, config);
    }

    @Override
    public void loadAd() {
        loaded = false;
        exposed = false;
        if (container == null) {
            if (loader != null) loader.onError(adInfo, 999999, "container mush not be null");
            return;
        }
        KsLoadManager manager = KsAdSDK.getLoadManager();
        if (manager == null) {
            if (loader != null) loader.onError(adInfo, 999988, "SDK初始化异常");
            return;
        }
        long posId;
        try {
            posId = Long.parseLong(adInfo.adId);
        } catch (NumberFormatException e) {
            if (loader != null) loader.onError(adInfo, 999987, "posId解析异常");
            return;
        }
        try {
            manager.loadConfigFeedAd(new KsScene.Builder(posId).adNum(1).build(), this);
        } catch (Throwable e) {
            SdkLog.errorWithStack("BannerAd", "ks loadConfigFeedAd error", e);
            if (loader != null) loader.onError(adInfo, 999000, "-63_" + ErrorFormatter.format(e));
        }
    }

    @Override
    public void show() {
        try {
            View view = feedAd == null || !loaded ? null : feedAd.getFeedView(activity);
            if (view == null) {
                if (listener != null) listener.onError(adInfo, 999001, "广告尚未加载成功", true);
                return;
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            container.addView(view);
        } catch (Throwable e) {
            SdkLog.errorWithStack("BannerAd", "ks show error", e);
            if (listener != null) listener.onError(adInfo, 999000, "-64_" + ErrorFormatter.format(e), true);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (loader != null) {
            loader.onError(adInfo, code, msg);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, code, msg);
        }
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> list) {
        if (list == null || list.isEmpty()) {
            onError(99879, "没有拉取到广告");
            return;
        }
        feedAd = list.get(0);
        feedAd.setAdInteractionListener(this);
        loaded = true;
        if (loader != null) loader.onLoaded(adInfo, this);
    }

    @Override
    public void onAdClicked() {
        if (listener != null) listener.onClick(adInfo);
    }

    @Override
    public void onAdShow() {
        if (!exposed && listener != null) {
            exposed = true;
            listener.onShow(adInfo);
        }
    }

    @Override
    public void onDislikeClicked() {
        container.removeAllViews();
        if (listener != null) listener.onClose(adInfo);
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }
}
