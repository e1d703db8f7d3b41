/*
 * Loads a batch of feed ads for a placement and hands them out as separate ZjDspFeedAd objects.
 * loadAd sends the requested count to the server as the "ad_count" parameter through the base
 * class. On success, each returned item becomes a ZjDspFeedAd with the same place ids, the item
 * data and the current adSize. The whole list then goes to onFeedAdLoaded, while failures go to
 * onFeedAdLoadFailed.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.adCore.ZjDspAd;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZjDspFeedAdProvider extends ZjDspAd {
    ZjDspSize adSize;
    FeedAdProviderListener adProviderListener;

    public ZjDspFeedAdProvider(Activity activity, String zjPlaceId,String placeId, FeedAdProviderListener adProviderListener) {
        this(activity,zjPlaceId,placeId,adProviderListener,null);
    }

    public ZjDspFeedAdProvider(Activity activity, String zjPlaceId,String placeId, FeedAdProviderListener adProviderListener,String pdPrice) {
        super(activity,zjPlaceId,placeId);
        this.adType = "Feed";
        this.adProviderListener = adProviderListener;

    }

    public void setAdSize(ZjDspSize size){
        this.adSize = size;
    }

    /**
     * Example: loadAd(3) sends the parameter ad_count with the value "3".
     */
    public void loadAd(int adCount) {
        HashMap<String, String> hyperParams = new HashMap<>();
        hyperParams.put("ad_count", String.valueOf(adCount));
        this.loadAdDataFromServer(hyperParams);
    }

    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> adItems) {
        List<ZjDspFeedAd> ads = new ArrayList<>();
        // One ad per returned item in server order. An empty result still calls onFeedAdLoaded
        // with an empty list.
        for (ZjDspAdItemData item : adItems){
            ZjDspFeedAd ad = new ZjDspFeedAd(getActivity(),zjPlaceId,placeId);
            ad.setAdItem(item);
            // adSize is read when results arrive, so setAdSize must be called before loading
            // finishes; otherwise each ad gets null.
            ad.setAdSize(adSize);
            ads.add(ad);
        }
        if (adProviderListener != null){
            adProviderListener.onFeedAdLoaded(ads);
        }
    }


    /**
     * 获取广告数据失败回调
     */
    @Override
    protected void loadAdDataError(ZjDspAdError error) {
        if (this.adProviderListener != null) {
            this.adProviderListener.onFeedAdLoadFailed(error);
        }
    }




    /**
     * Callbacks for a batch load: one list on success, or one error for the whole request.
     */
    public interface FeedAdProviderListener {
        void onFeedAdLoaded(List<ZjDspFeedAd> ads);

        /**
         * 全量加载失败回调
         */
        void onFeedAdLoadFailed(ZjDspAdError error);
    }
}
