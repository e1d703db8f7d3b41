package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.ZjDspAd;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads a place's native ads from the DSP server; each item becomes a ZjDspNativeAd.
 */
public class ZjDspNativeAdProvider extends ZjDspAd {
    private final NativeAdProviderListener adProviderListener;

    public ZjDspNativeAdProvider(Activity activity, String zjPlaceId, String placeId, NativeAdProviderListener adProviderListener) {
        this(activity, zjPlaceId, placeId, adProviderListener, null);
    }

    public ZjDspNativeAdProvider(Activity activity, String zjPlaceId, String placeId, NativeAdProviderListener adProviderListener, String pdPrice) {
        super(activity, zjPlaceId, placeId);
        this.adType = "Native";
        this.adProviderListener = adProviderListener;
    }

    /** Asks for adCount ads (sent as ad_count). */
    public void loadAd(int adCount) {
        HashMap<String, String> hyperParams = new HashMap<>();
        hyperParams.put("ad_count", String.valueOf(adCount));
        loadAdDataFromServer(hyperParams);
    }

    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> adItems) {
        List<ZjDspNativeAd> ads = new ArrayList<>();
        for (ZjDspAdItemData item : adItems) {
            ads.add(new ZjDspNativeAd(item));
        }
        if (adProviderListener != null) adProviderListener.onNativeAdLoaded(ads);
    }

    @Override
    protected void loadAdDataError(ZjDspAdError error) {
        if (adProviderListener != null) adProviderListener.onNativeAdLoadFailed(error);
    }

    public interface NativeAdProviderListener {
        void onNativeAdLoaded(List<ZjDspNativeAd> ads);

        void onNativeAdLoadFailed(ZjDspAdError error);
    }
}
