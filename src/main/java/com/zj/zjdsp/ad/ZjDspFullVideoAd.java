/*
 * Loads and shows a full-screen video ad, using the same render and listener types as the reward
 * video ad. loadAd fetches data through the base class. On success, a ZjDspRewardVideoAdRender is
 * built from the first item and rendered, and hasShown is reset. The listener then gets
 * onRewardVideoAdVideoCached followed by onRewardVideoAdLoaded with the base class's tradeId.
 * showAd does nothing until loading has completed, and stores the render's result in hasShown.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.ZjDspAd;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.render.ZjDspRewardVideoAdRender;

import java.util.List;

public class ZjDspFullVideoAd extends ZjDspAd {
    ZjDspRewardVideoAdListener adListener;
    ZjDspRewardVideoAdRender adRender;

    //是否已经播放过：主要给应用层使用，防止重复播放
    boolean hasShown;
    protected boolean volumeOn;
    protected String userId = "defaultDspUserId";
    protected String extra = "";
    public ZjDspFullVideoAd(Activity activity, ZjDspRewardVideoAdListener adListener, String zjPlaceId, String placeId,String pdPrice) {
        super(activity, zjPlaceId,placeId);

        this.adType = "FullVideo";
        this.adListener = adListener;
    }

    public ZjDspFullVideoAd(Activity activity, ZjDspRewardVideoAdListener adListener, String zjPlaceId, String placeId) {
        this(activity, adListener, zjPlaceId, placeId, null);
    }

    public void loadAd() {
        this.loadAdDataFromServer();
    }

    public boolean hasShown(){
        return hasShown;
    }

    public void showAd(){
        this.showAd(getActivity());
    }

    /**
     * The flag becomes whatever the render's showAd returns, so a failed show leaves hasShown
     * false and the ad can be shown again.
     */
    public void showAd(Activity activity){
        if (adRender != null){
            this.hasShown = adRender.showAd(activity);
        }
    }

    public void setUserId(String userId){
        this.userId = userId;
    }

    public void setExtra(String extra){
        this.extra = extra;
    }

    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> adItems) {
        // Only the first returned item is used; an empty list makes get(0) throw.
        this.adRender = new ZjDspRewardVideoAdRender(adItems.get(0), reference, adListener);
        adRender.render(getActivity());
        // Each successful load clears the flag, so a freshly loaded ad counts as unplayed.
        this.hasShown = false;
        if (this.adListener != null) {
            this.adListener.onRewardVideoAdVideoCached();
            this.adListener.onRewardVideoAdLoaded(tradeId);
        }
    }


    /**
     * 获取广告数据失败回调
     */
    @Override
    protected void loadAdDataError(ZjDspAdError error) {
        if (this.adListener != null) {
            this.adListener.onRewardVideoAdError(error);
        }
    }




}
