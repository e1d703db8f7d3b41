/*
 * Loads up to five MBridge native campaigns and exposes them as ZjNativeAdData. loadAd builds an
 * MBNativeHandler on the UI thread with an ad_num derived from the configured count, and
 * onAdLoaded stores the returned campaigns and notifies the loader. getAdData or getAdDataList
 * then wraps the first or all campaigns in NativeAdAdapter objects and records each one in
 * campaignMap. The click and impression callbacks search that map to reach each adapter's event
 * listener. Each get call clears the map first, so only adapters from the latest call receive
 * events.
 */
package com.zj.zjsdkplug.adapter;

import android.app.Activity;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdkplug.base.ad.BaseNativeAdLoader;
import com.zj.zjsdkplug.base.callback.NativeAdCallback;
import com.zj.zjsdkplug.ad.param.NativeAdListener;
import com.zj.zjsdkplug.loader.AdLoader;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MBNativeAdLoader extends BaseNativeAdLoader implements NativeListener.NativeAdListener {

    private MBNativeHandler nativeHandler;
    /**
     * Assigned only by onAdLoaded with a non-empty list, and null before that.
     */
    private List<Campaign> campaigns;
    /**
     * Links each wrapped campaign to the adapter handed out for it, so SDK callbacks that identify
     * a campaign or a type can find the adapter's event listener.
     */
    private final HashMap<Campaign, NativeAdAdapter> campaignMap = new HashMap<>();

    public MBNativeAdLoader(AdLoader adLoader, Activity activity, AdInfo2 adInfo, NativeAdCallback listener, NativeAdListener config) {
        super(adLoader, activity, adInfo, listener, config);
    }

    @Override
    public void loadAd() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A count of 0 requests one ad and any other count is capped at five; for
                        // example, 8 gives 5 and 3 gives 3.
                        int adNum = config.count == 0 ? 1 : Math.min(config.count, 5);
                        // The SDK supplies the base property map for this app id and unit; ad_num
                        // is added before the handler is built from it.
                        Map<String, Object> properties = MBNativeHandler.getNativeProperties(adInfo.adId, adInfo.params.getString("unitID"));
                        properties.put("ad_num", adNum);
                        nativeHandler = new MBNativeHandler(properties, activity);

                        nativeHandler.setAdListener(MBNativeAdLoader.this);
                        nativeHandler.load();
                    } catch (Throwable e) {
                        SdkLog.errorWithStack("NativeAd", "load error", e);
                        if (loader != null)
                            loader.onError(adInfo, 999000, "-11_" + ErrorFormatter.format(e));
                    }
                }
            });
        } else {
            if (loader != null)
                loader.onError(adInfo, 999000, "-11-1");
        }
    }

    @Override
    public ZjNativeAdData getAdData() {
        // Clearing first means adapters from an earlier get call stop receiving click and
        // impression events.
        campaignMap.clear();
        if (campaigns == null || campaigns.isEmpty())
            return null;

        try {
            // Only the first campaign is wrapped, even when several were loaded.
            Campaign campaign = campaigns.get(0);
            NativeAdAdapter nativeAdAdapter = new NativeAdAdapter(nativeHandler, campaign);
            ZjNativeAdData zjAdData = new ZjNativeAdData(nativeAdAdapter);
            campaignMap.put(campaign, nativeAdAdapter);
            return zjAdData;
        } catch (Throwable e) {
            SdkLog.errorWithStack("NativeAd", "cast error", e);
            return null;
        }
    }

    @Override
    public List<ZjNativeAdData> getAdDataList() {
        campaignMap.clear();
        List<ZjNativeAdData> zjAdDataList = new ArrayList<>();
        if (campaigns != null) {
            for (Campaign campaign : campaigns) {
                // Null entries are skipped and a campaign that fails to wrap is logged and left
                // out, so the list can be shorter than campaigns, or empty if nothing was loaded.
                if (campaign == null)
                    continue;

                try {
                    NativeAdAdapter nativeAdAdapter = new NativeAdAdapter(nativeHandler, campaign);
                    ZjNativeAdData zjAdData = new ZjNativeAdData(nativeAdAdapter);
                    zjAdDataList.add(zjAdData);
                    campaignMap.put(campaign, nativeAdAdapter);
                } catch (Throwable e) {
                    SdkLog.errorWithStack("NativeAd", "cast error", e);
                }
            }
        }
        return zjAdDataList;
    }

    @Override
    public void onAdFramesLoaded(List<Frame> list) {
        // Nothing
    }

    @Override
    public void onAdLoadError(String error) {
        if (loader != null) {
            loader.onError(adInfo, 1001, error);
            com.zj.zjsdkplug.core.ad.AdLoader.recordEventWithError(adInfo, 4, 1001, error);
        }
    }

    @Override
    public void onAdLoaded(List<Campaign> list, int i) {
        if (loader == null)
            return;

        // A null or empty result is reported as error 999986, and campaigns keeps its previous
        // value.
        if (list != null && list.size() > 0) {
            this.campaigns = list;
            loaded = true;
            loader.onLoaded(adInfo, this);
        } else {
            loader.onError(adInfo, 999986, "adList is empty");
        }
    }

    @Override
    public void onAdClick(Campaign campaign) {
        try {
            if (!campaignMap.isEmpty()) {
                Set<Campaign> set = campaignMap.keySet();
                for (Campaign key : set) {
                    // Matching is by reference, so only the exact Campaign object that was wrapped
                    // triggers its adapter's click callback.
                    if (key == campaign) {
                        NativeAdAdapter nativeAdAdapter = campaignMap.get(key);
                        if (nativeAdAdapter != null && nativeAdAdapter.eventListener != null) {
                            nativeAdAdapter.eventListener.onZjAdClicked();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack("NativeAd", "click error", e);
        }
    }

    @Override
    public void onLoggingImpression(int type) {
        try {
            if (!campaignMap.isEmpty()) {
                Set<Campaign> set = campaignMap.keySet();
                for (Campaign key : set) {
                    // Impressions arrive only with a type, so every mapped adapter whose campaign
                    // has that type is told it was shown; with two wrapped campaigns of the same
                    // type, both get onZjAdShown.
                    if (key.getType() == type) {
                        NativeAdAdapter nativeAdAdapter = campaignMap.get(key);
                        if (nativeAdAdapter != null && nativeAdAdapter.eventListener != null) {
                            nativeAdAdapter.eventListener.onZjAdShown();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            SdkLog.errorWithStack("NativeAd", "onLoggingImpression error", e);
        }
    }

}
