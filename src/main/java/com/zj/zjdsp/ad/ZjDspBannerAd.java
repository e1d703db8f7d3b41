/*
 * Loads a single banner ad and shows it in a container. loadAd asks the base class to fetch ad
 * data from the server. On success, a ZjDspBannerAdRender is built from the first item and
 * rendered against the activity, then onBannerAdLoaded fires. showAd puts the rendered banner into
 * bannerContainer, which can be passed to the constructor or set later with setBannerContainer.
 * Load failures go to onBannerAdError.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.ZjDspAd;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.render.ZjDspBannerAdRender;

import java.util.List;

/**
 * 全露出的banner条广告
 */
public class ZjDspBannerAd extends ZjDspAd {
    ZjDspBannerAdListener adListener;
    ZjDspBannerAdRender adRender;
    ViewGroup bannerContainer;

    /**
     * Leaves bannerContainer null; a container must be supplied with setBannerContainer before
     * showAd.
     */
    protected ZjDspBannerAd(Activity activity, String zjPlaceId, String placeId, ZjDspBannerAdListener adListener) {
        this(activity, zjPlaceId, placeId, adListener, null, null);
    }

    public ZjDspBannerAd(Activity activity, String zjPlaceId, String placeId, ZjDspBannerAdListener adListener, ViewGroup bannerContainer) {
        this(activity, zjPlaceId, placeId, adListener, bannerContainer, null);
    }

    public ZjDspBannerAd(Activity activity, String zjPlaceId, String placeId, ZjDspBannerAdListener adListener, ViewGroup bannerContainer, String pdPrice) {
        super(activity, zjPlaceId, placeId);

        this.adType = "Banner";
        this.adListener = adListener;
        this.bannerContainer = bannerContainer;
    }


    public void loadAd() {
        loadAdDataFromServer();
    }

    public void showAd() {
        // Valid only after onBannerAdLoaded, because adRender is created when loading completes.
        adRender.show(bannerContainer);
    }


    public void setBannerContainer(ViewGroup container) {
        this.bannerContainer = container;
    }

    /**
     * 获取广告数据失败回调
     */
    @Override
    protected void loadAdDataError(ZjDspAdError error) {
        if (this.adListener != null) {
            this.adListener.onBannerAdError(error);
        }
    }

    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> adItems) {
        // Only the first returned item is used. The list must hold at least one item, since get(0)
        // on an empty list throws.
        this.adRender = new ZjDspBannerAdRender(adItems.get(0),reference,adListener);
        adRender.render(getActivity());
        sendBannerAdLoaded();
    }

    void sendBannerAdLoaded() {
        if (this.adListener != null) {
            this.adListener.onBannerAdLoaded();
        }
    }
}
