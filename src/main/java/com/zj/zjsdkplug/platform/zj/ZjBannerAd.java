package com.zj.zjsdkplug.platform.zj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspBannerAd;
import com.zj.zjdsp.ad.ZjDspBannerAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdkplug.ad.callback.AdCallback;
import com.zj.zjsdkplug.ad.request.AdListener;
import com.zj.zjsdkplug.base.ad.BaseBannerAd;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

/**
 * ZJ DSP banner: the DSP's banner, rendered into the position's container on show().
 */
public class ZjBannerAd extends BaseBannerAd implements ZjDspBannerAdListener {
    private ZjDspBannerAd bannerAd;

    public ZjBannerAd(AdLoader loader, Activity activity, AdInfo2 adInfo, AdCallback listener, ViewGroup container, AdListener config) {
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
        try {
            bannerAd = new ZjDspBannerAd(activity, loader.name, adInfo.adId, this, container);
            bannerAd.loadAd();
        } catch (Throwable e) {
            SdkLog.errorWithStack("BannerAd", "dsp loadAd error", e);
            if (loader != null) loader.onError(adInfo, 999000, "-61_" + ErrorFormatter.format(e));
        }
    }

    @Override
    public void show() {
        try {
            if (bannerAd == null || !loaded) {
                if (listener != null) listener.onError(adInfo, 999001, "广告尚未加载成功", true);
                return;
            }
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            bannerAd.showAd();
        } catch (Throwable e) {
            SdkLog.errorWithStack("BannerAd", "dsp showAd error", e);
            if (listener != null) listener.onError(adInfo, 999000, "-62_" + ErrorFormatter.format(e), true);
        }
    }

    @Override
    public void onBannerAdLoaded() {
        if (!loaded && loader != null) {
            loaded = true;
            loader.onLoaded(adInfo, this);
        }
    }

    @Override
    public void onBannerAdShow() {
        if (!exposed && listener != null) {
            exposed = true;
            listener.onShow(adInfo);
        }
    }

    @Override
    public void onBannerAdClicked() {
        if (listener != null) listener.onClick(adInfo);
    }

    @Override
    public void onBannerAdClosed() {
        if (listener != null) listener.onClose(adInfo);
    }

    @Override
    public void onBannerAdError(ZjDspAdError error) {
        if (loader != null) {
            loader.onError(adInfo, error.getErrorCode(), error.getErrorMsg());
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, error.getErrorCode(), error.getErrorMsg());
        }
    }
}
