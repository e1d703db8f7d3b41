package com.zj.zjdsp.adCore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.core.init.DspInit;
import com.zj.zjsdkplug.core.net.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the DSP ad types: asks the DSP server for the ads of a place (adType says which kind)
 * and hands the items, or the error, to the subclass on the main thread. The activity is held
 * weakly.
 */
public abstract class ZjDspAd {
    static final String TAG = "ZjDspAd";
    /**
     * The DSP's ad server. The code names no address for it; it sits on the SDK's server host, as
     * the reward reporter's endpoints do.
     */
    static final String AD_URL = "https://incentive.adsdk.example/api/sdk/dsp/ad";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final WeakReference<Activity> reference;
    /** The ZJ position id the DSP place belongs to; null when created with the place only. */
    protected String zjPlaceId;
    protected String placeId;
    /** Banner, Feed, ExpressFullVideoFeed, FullVideo, Interstitial. */
    protected String adType;
    /** The last reply's trade id (its trade_id, or one made here when it names none). */
    protected String tradeId;

    protected ZjDspAd(Activity activity, String placeId) {
        this(activity, null, placeId);
    }

    protected ZjDspAd(Activity activity, String zjPlaceId, String placeId) {
        this.reference = new WeakReference<>(activity);
        this.zjPlaceId = zjPlaceId;
        this.placeId = placeId;
    }

    protected Activity getActivity() {
        return reference.get();
    }

    protected void loadAdDataFromServer() {
        loadAdDataFromServer(null);
    }

    /**
     * Requests the place's ads; hyperParams (for example ad_count) are sent with the ids.
     * An empty reply is an error.
     */
    protected void loadAdDataFromServer(HashMap<String, String> hyperParams) {
        DspInit init = DspInit.getSingleton();
        Map<String, String> params = new HashMap<>();
        if (hyperParams != null) params.putAll(hyperParams);
        params.put("app_id", init.appId == null ? "" : init.appId);
        params.put("zj_app_id", init.zjAppId == null ? "" : init.zjAppId);
        params.put("sdk_version", init.sdkVersion == null ? "" : init.sdkVersion);
        params.put("zj_place_id", zjPlaceId == null ? "" : zjPlaceId);
        params.put("place_id", placeId == null ? "" : placeId);
        params.put("ad_type", adType == null ? "" : adType);
        new HttpRequest(TAG, AD_URL, new HttpRequest.HttpCallback() {
            @Override
            public void onError(int code, String msg, Throwable err) {
                deliverError(new ZjDspAdError(code, msg));
            }

            @Override
            public void onSuccess(String body) {
                final List<ZjDspAdItemData> items = new ArrayList<>();
                try {
                    JSONObject reply = new JSONObject(body);
                    tradeId = reply.optString("trade_id", java.util.UUID.randomUUID().toString());
                    JSONArray ads = reply.optJSONArray("ads");
                    for (int i = 0; ads != null && i < ads.length(); i++) {
                        JSONObject ad = ads.optJSONObject(i);
                        if (ad != null) {
                            ZjDspAdItemData item = ZjDspAdItemData.fromJson(ad);
                            item.tradeId = tradeId;
                            items.add(item);
                        }
                    }
                } catch (Throwable t) {
                    deliverError(new ZjDspAdError(-2, "reply is not JSON"));
                    return;
                }
                if (items.isEmpty()) {
                    deliverError(new ZjDspAdError(-3, "no ad"));
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        loadAdDataComplete(items);
                    }
                });
            }
        }).sendWithData(params);
    }

    private void deliverError(final ZjDspAdError error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                loadAdDataError(error);
            }
        });
    }

    /** The reply's items, never empty. */
    protected abstract void loadAdDataComplete(List<ZjDspAdItemData> adItems);

    protected abstract void loadAdDataError(ZjDspAdError error);
}
