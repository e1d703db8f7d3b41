/*
 * Loads a batch of full-screen video feed ads, using the same flow as the plain feed provider but
 * with ad type "ExpressFullVideoFeed". loadAd passes the wanted count as "ad_count" to the base
 * class's server request. Each returned item is wrapped in a ZjDspFeedFullVideoAd carrying the
 * place ids, the item and the size set at that moment. The listener then gets the whole list, or a
 * single error if the load fails.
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

/*
 *  feed全屏视频
 * */
public class ZjDspFeedFullVideoAdProvider extends ZjDspAd {
    ZjDspSize adSize;
    FeedFullVideoAdProviderListener adProviderListener;

    public ZjDspFeedFullVideoAdProvider(Activity activity, String zjPlaceId,String placeId, FeedFullVideoAdProviderListener adProviderListener) {
        this(activity,zjPlaceId,placeId,adProviderListener,null);
    }

    public ZjDspFeedFullVideoAdProvider(Activity activity, String zjPlaceId,String placeId, FeedFullVideoAdProviderListener adProviderListener, String pdPrice) {
        super(activity,zjPlaceId,placeId);
        this.adType = "ExpressFullVideoFeed";
        this.adProviderListener = adProviderListener;
    }

    public void setAdSize(ZjDspSize size){
        this.adSize = size;
    }

    /**
     * The count is sent as a string. Example: loadAd(2) sends ad_count "2".
     */
    public void loadAd(int adCount) {
        HashMap<String, String> hyperParams = new HashMap<>();
        hyperParams.put("ad_count", String.valueOf(adCount));
        this.loadAdDataFromServer(hyperParams);
    }

    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> adItems) {
        List<ZjDspFeedFullVideoAd> ads = new ArrayList<>();
        // Keeps server order. An empty item list results in onFeedAdLoaded receiving an empty
        // list.
        for (ZjDspAdItemData item : adItems){
            ZjDspFeedFullVideoAd ad = new ZjDspFeedFullVideoAd(getActivity(),zjPlaceId,placeId);
            ad.setAdItem(item);
            // Copies the provider's current size into each ad, so the size must be set before
            // results arrive.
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
     * Same callback shape as the plain feed provider, but typed to full-screen video feed ads.
     */
    public interface FeedFullVideoAdProviderListener {
        void onFeedAdLoaded(List<ZjDspFeedFullVideoAd> ads);

        /**
         * 全量加载失败回调
         */
        void onFeedAdLoadFailed(ZjDspAdError error);
    }
}
