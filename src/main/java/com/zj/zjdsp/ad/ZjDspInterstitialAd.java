/*
 * Loads one interstitial ad and shows it either inside an activity or as a popup. loadAd fetches
 * data through the base class. On success, a ZjDspInterstitialAdRender is built from the first
 * item and rendered, then onSplashAdLoaded sends onInterstitialAdLoaded to the listener. showAd,
 * showAsPopup and close all check for a render first, so they do nothing before loading completes.
 * Load failures go to onInterstitialAdError.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.ZjDspAd;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.render.ZjDspInterstitialAdRender;

import java.util.List;

public class ZjDspInterstitialAd extends ZjDspAd {
    ZjDspInterstitialAdListener adListener;
    ZjDspInterstitialAdRender adRender;

    public ZjDspInterstitialAd(Activity activity, ZjDspInterstitialAdListener adListener,String zjPlaceId, String placeId) {
        this(activity, adListener, zjPlaceId, placeId, null);
    }

    public ZjDspInterstitialAd(Activity activity, ZjDspInterstitialAdListener adListener,String zjPlaceId, String placeId, String pdPrice) {
        super(activity, zjPlaceId,placeId);

        this.adType = "Interstitial";
        this.adListener = adListener;
    }

    public void loadAd() {
        this.loadAdDataFromServer();
    }

    public void showAd(){
        this.showAd(getActivity());
    }

    public void showAd(Activity activity){
        if (adRender != null){
            adRender.showAdIn(activity);
        }

    }

    /**
     * Uses the activity passed at construction, unlike showAd(Activity), which can target another
     * activity.
     */
    public void showAsPopup(){
        if (adRender != null){
            adRender.showAsPopup(getActivity());
        }
    }

    public void close(){
        if (adRender != null){
            adRender.close();
        }
    }

    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> adItems) {
        // Only the first returned item is used; the list must not be empty, since get(0) would
        // throw.
        this.adRender = new ZjDspInterstitialAdRender(adItems.get(0),reference,adListener);
        adRender.render(getActivity());
        onSplashAdLoaded();
    }


    /**
     * 获取广告数据失败回调
     */
    @Override
    protected void loadAdDataError(ZjDspAdError error) {
        if (this.adListener != null) {
            this.adListener.onInterstitialAdError(error);
        }
    }


    /**
     * Despite its name, it reports the interstitial loaded event and is called only after the
     * render has been built.
     */
    void onSplashAdLoaded() {
        if (this.adListener != null) {
            this.adListener.onInterstitialAdLoaded();
        }
    }
}
