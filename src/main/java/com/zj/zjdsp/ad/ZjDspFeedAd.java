/*
 * Wraps one feed ad item that ZjDspFeedAdProvider creates with its data and size already set; it
 * never loads data itself, so both load callbacks are empty. render() builds a ZjDspFeedAdRender
 * once and passes it a weak reference to this ad. If the render produces a view, the listener
 * receives onFeedAdShow and then onFeedAdRenderSucceed. getAdView returns null until render has
 * run.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;
import android.view.View;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.adCore.ZjDspAd;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.render.ZjDspFeedAdRender;

import java.lang.ref.WeakReference;
import java.util.List;

public class ZjDspFeedAd extends ZjDspAd {
    ZjDspFeedAdRender adRender;
    ZjDspFeedAdListener feedAdListener;
    ZjDspAdItemData adItem;
    ZjDspSize adSize;

    protected ZjDspFeedAd(Activity activity, String placeId) {
        super(activity, placeId);
    }

    protected ZjDspFeedAd(Activity activity, String zjPlaceId, String placeId) {
        super(activity, zjPlaceId, placeId);
    }


    public void setAdListener(ZjDspFeedAdListener feedAdListener) {
        this.feedAdListener = feedAdListener;
    }

    /**
     * Renders only on the first call; later calls do nothing. The listener must be set beforehand,
     * because the render receives it at construction.
     */
    public void render() {
        if (adRender == null) {
            this.adRender = new ZjDspFeedAdRender(adItem,reference,new WeakReference<ZjDspFeedAd>(this), feedAdListener);
            adRender.render(getActivity());
            // When the render yields no view, neither callback fires, and the caller sees null
            // from getAdView.
            if (adRender.getAdView() != null) {
                if (feedAdListener != null) {
                    feedAdListener.onFeedAdShow(this);
                }
                if (feedAdListener != null) {
                    feedAdListener.onFeedAdRenderSucceed(this, adRender.getAdView());
                }
            }
        }
    }


    void setAdSize(ZjDspSize adSize) {
        this.adSize = adSize;
    }

    void setAdItem(ZjDspAdItemData adItem) {
        this.adItem = adItem;
    }

    public View getAdView() {
        if (this.adRender != null){
            return this.adRender.getAdView();
        }
        return null;
    }

    /**
     * Left empty because ad data reaches this object through setAdItem from the provider, not
     * through its own load.
     */
    @Override
    protected void loadAdDataError(ZjDspAdError error) {
    }

    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> adItems) {

    }
}
