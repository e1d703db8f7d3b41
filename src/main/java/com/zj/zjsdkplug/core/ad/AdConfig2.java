/*
 * Loads the ad configuration for one app id, keeps it in ConfigStore, and answers lookups of ad
 * positions against it. init stores the context, id and callback, then checkUpdate either reuses
 * the stored config or calls requestConfig, which starts a ConfigRequest with this object as its
 * callback. onConfigLoaded saves the returned platforms and ads arrays and reports the platforms.
 * getPosition and getAdIdByType read the ads array from memory or storage, and getPosition filters
 * each item through PlatformRegistry and AdLoader's daily limits. init must run before any method
 * that touches configStore, because that field is only assigned there.
 */
package com.zj.zjsdkplug.core.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.core.config.ConfigRequest;
import com.zj.zjsdkplug.core.deviceId.OaidHelper;
import com.zj.zjsdkplug.core.hotfix.HotfixLoader;
import com.zj.zjsdkplug.util.AppInfo;
import com.zj.zjsdkplug.util.ConfigStore;
import com.zj.zjsdkplug.util.PlatformRegistry;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig2 implements ConfigRequest.ConfigRequestCallback {

    /**
     * Static copy of appId, overwritten on each init call so other code can read the id without
     * the instance.
     */
    public static String currentAppId;
    /**
     * Held weakly, so getContext returns null once the context has been collected, and the AppInfo
     * calls in buildParams then receive null.
     */
    WeakReference<Context> contextRef;
    public String appId;
    private ConfigCallback callback;
    /**
     * Counts requests started since the last init; requestConfig stops starting new ones at 3 and
     * falls back to the stored platforms.
     */
    int retryCount;
    private ConfigStore configStore;
    /**
     * True from the moment a ConfigRequest starts until onConfigLoaded runs, so a requestConfig
     * call in between starts nothing and does not use up a retry.
     */
    private boolean requesting = false;

    private final static String LOG_TAG = "Loader:";
    /**
     * Filled lazily from the stored "platforms" key by getPlatforms, or replaced by a fresh
     * response.
     */
    private JSONArray platforms;
    private JSONArray ads;
    /**
     * Created on the first getInstance call and shared afterwards; AdLoader's record store also
     * reaches the context through it.
     */
    private static AdConfig2 instance = null;
    /**
     * Sent as "xToken" by buildParams; replaced by the stored "token" value in the constructor and
     * again in init, once configStore exists.
     */
    private String token = "xToken";
    public String extraString1 = null;
    public String extraString2 = null;

    public static String SDK_KEY = "YOUR_SDK_KEY";

    /**
     * Stored as "conf_ver" whenever ads are saved; a stored value lower than this constant makes
     * checkUpdate request again even inside the cache window.
     */
    private final static int CONF_VERSION = 2410;

    public interface ConfigCallback {
        void onComplete(JSONArray platforms);
    }

    private AdConfig2() {
        String _token = getString("token");
        if (_token != null) {
            token = _token;
        }
    }

    /**
     * Builds an AdInfo2 from one config item and reports why it was rejected: (item, null) when
     * usable, (null, true) when the platform is supported but AdLoader says today's limits are
     * reached, and (null, false) for a null item or an unsupported platform. Callers read second
     * only when first is null, so it is never null there.
     */
    private Pair<AdInfo2, Boolean> parseAd(JSONObject jo, boolean hb) {
        if (jo != null) {
            AdInfo2 adItem = new AdInfo2();
            adItem.isHb = hb;
            adItem.adId = jo.optString("adId");
            adItem.platform = jo.optString("platform");

            // Defaults when absent are enabled (1) and zero for the price and every cap; AdLoader
            // treats a cap of 0 as no cap.
            adItem.isEnable = jo.optInt("is_enable", 1);
            adItem.pdPrice = jo.optInt("pd_price", 0);

            adItem.startNum = jo.optInt("start_num", 0);
            adItem.loadedNum = jo.optInt("loaded_num", 0);
            adItem.exposedNum = jo.optInt("exposed_num", 0);
            adItem.limitNum = jo.optInt("limit_num", 0);

            JSONObject params = jo.optJSONObject("params");
            // A missing params object yields an AdParams built from "", which fails to parse, so
            // every AdParams getter returns its default.
            adItem.params = new AdParams(params != null ? params.toString() : "");
            if (PlatformRegistry.INSTANCE.isPlatformSupported(adItem.platform)) {
                if (!AdLoader.isAdLimited(adItem)) {
                    return new Pair<>(adItem, null);
                } else {
                    return new Pair<>(null, true);
                }
            }
        }
        return new Pair<>(null, false);
    }

    public static AdConfig2 getInstance() {
        if (instance == null) {
            instance = new AdConfig2();
        }
        return instance;
    }

    /**
     * A null key or array writes nothing, so the previously stored value stays.
     */
    private void saveArray(String key, JSONArray array) {
        if (key != null && array != null) {
            configStore.putString(key, array.toString());
        }
    }

    private void setPlatforms(JSONArray platforms) {
        this.platforms = platforms;
        saveArray("platforms", platforms);
    }

    private void saveString(String key, String value) {
        if (key != null && value != null) {
            configStore.putString(key, value);
        }
    }


    /**
     * Stamps the config version and the save time together with the array; checkUpdate uses both
     * to decide whether the stored ads are fresh.
     */
    private void setAds(JSONArray ads) {
        this.ads = ads;
        configStore.putInt("conf_ver", CONF_VERSION);
        configStore.putLong("zj_init_date", System.currentTimeMillis());
        saveArray("ads", ads);
    }


    /**
     * Returns null when the key is absent, empty, or not a valid JSON array; parse errors are
     * swallowed.
     */
    private JSONArray loadArray(String key) {
        JSONArray array = null;
        try {
            String json = configStore.getString(key);
            if (StringUtils2.isNotEmpty(json)) {
                array = new JSONArray(json);
            }
        } catch (Throwable e) {
            //ignore
        }
        return array;
    }

    /**
     * The stored config is reused only when it belongs to the current appId and ads are present.
     * Example: ads saved at time T with conf_ver 2410; a call at T+600000 ms is ignored and the
     * callback gets the stored platforms, while a call at T+960000 ms goes on to requestConfig.
     */
    private void checkUpdate() {
        String _appId = configStore.getString("zj_id");
        if (_appId.equals(appId) && getAds() != null) {
            // the cached config is kept for 15 minutes
            boolean ignore = !(CONF_VERSION > configStore.getInt("conf_ver"))
                    && System.currentTimeMillis() < configStore.getLong("zj_init_date") + 900000L;
            if (ignore) {
                SdkLog.debugLogLong("init", "ignore update");
                if (callback != null) {
                    callback.onComplete(getPlatforms());
                }
                return;
            }
            SdkLog.debugLogLong("init", "update config");
        }
        requestConfig();
    }

    /**
     * Example: after three started requests that each came back null, the next call skips the
     * request and hands the callback whatever platforms are stored, possibly null.
     */
    private void requestConfig() {
        if (retryCount < 3) {
            if (!requesting) {
                requesting = true;
                ConfigRequest task = new ConfigRequest(appId, this);
                task.start();
                retryCount++;
            }
        } else if (callback != null) {
            callback.onComplete(getPlatforms());
        }
    }


    /**
     * Callback from ConfigRequest. A null response, or any exception while saving, goes back
     * through checkUpdate, which may serve the stored config or try again until retryCount reaches
     * 3.
     */
    @Override
    public void onConfigLoaded(JSONObject response) {
        requesting = false;
        if (response == null) {
            checkUpdate();
        } else {
            try {
                // Assigned before the null check, so a response without "platforms" leaves the
                // field null until getPlatforms reloads it from storage; the stored copy is only
                // overwritten when the array is present.
                platforms = response.optJSONArray("platforms");
                if (platforms != null) {
                    setPlatforms(platforms);
                }

                JSONArray ads = response.optJSONArray("ads");
                if (ads != null) {
                    setAds(ads);
                }

                // Recording the app id marks the stored config as belonging to this app, which
                // checkUpdate compares on the next init.
                configStore.putString("zj_id", appId);
                HotfixLoader.applyHotfix(getContext(), response.optJSONObject("app_detail"));
            } catch (Throwable e) {
                checkUpdate();
                return;
            }
            // Reached only when saving succeeded; the callback gets the platforms from this
            // response, which may be null.
            if (callback != null) {
                callback.onComplete(platforms);
            }
        }
    }

    /**
     * Reads the stored "ads" array on first use; it stays null while nothing valid is stored, so
     * storage is read again on the next call.
     */
    private JSONArray getAds() {
        if (ads == null) {
            ads = loadArray("ads");
        }
        return ads;
    }

    /**
     * Finds the first ads entry whose "zj_adID" and "type" both match, then builds an AdConfig
     * from its header-bidding items and its price groups. Returns null when no ads are stored or
     * nothing matches; otherwise returns the AdConfig even if both lists end up empty.
     */
    public AdConfig getPosition(String adId, String type) {
        JSONArray ads = getAds();
        if (ads != null) {
            JSONObject o = null;
            for (int i = 0; i < ads.length(); i++) {
                try {
                    o = ads.optJSONObject(i);
                    if (o != null) {
                        String adID = o.optString("zj_adID");
                        String t = o.optString("type");
                        if (adID.equals(adId) && t.equals(type)) {
                            break;
                        } else {
                            // Cleared on every mismatch so that after the loop o is non-null only
                            // when the break was taken.
                            o = null;
                        }
                    }
                } catch (Throwable e) {
                    SdkLog.debugWarnWithStack(LOG_TAG, "opsJSONObject error", e);
                }
            }
            if (o != null) {
                AdConfig info = new AdConfig();
                info.adId = adId;
                info.type = type;
                info.isService = o.optInt("is_service", 0) == 1;
                try {
                    JSONArray h = o.optJSONArray("items_hb");
                    if (h == null || h.length() <= 0) {
                        SdkLog.debugLogLong(LOG_TAG + adId, "h.isEmpty = true");
                    } else {
                        JSONObject val;
                        LinkedList<AdInfo2> hbItems = new LinkedList<>();
                        for (int j = 0; j < h.length(); j++) {
                            val = h.optJSONObject(j);
                            // Items rejected by their daily limits set hasLimitedItem; items
                            // rejected for a null item or an unsupported platform are dropped
                            // silently.
                            Pair<AdInfo2, Boolean> pair = parseAd(val, true);
                            if (pair.first != null) {
                                hbItems.add(pair.first);
                            } else if (pair.second) {
                                info.hasLimitedItem = true;
                            }
                        }
                        info.hbItems = hbItems;
                    }
                } catch (Throwable e) {
                    SdkLog.debugWarnWithStack(LOG_TAG + adId, "unknown h error", e);
                }

                // Parsed in its own try, so a failure here does not discard hbItems already set.
                try {
                    JSONArray p = o.optJSONArray("items_pd");
                    if (p != null && p.length() > 0) {
                        LinkedList<AdPriceGroup> priceGroups = new LinkedList<>();
                        for (int i = 0; i < p.length(); i++) {
                            // getJSONObject and getJSONArray throw when an element or "tiers" is
                            // missing; the catch then abandons all groups, and info.priceGroups is
                            // not assigned.
                            JSONObject group = p.getJSONObject(i);
                            AdPriceGroup adPriceGroup = new AdPriceGroup();
                            adPriceGroup.pdPrice = group.optInt("pd_price");
                            adPriceGroup.showGenre = group.optInt("show_genre", 1);
                            adPriceGroup.timeout = group.optInt("timeout", 0);
                            JSONArray t = group.getJSONArray("tiers");
                            LinkedList<AdInfo2> tiers = null;
                            if (t.length() > 0) {
                                tiers = new LinkedList<>();
                                for (int j = 0; j < t.length(); j++) {
                                    JSONObject val = t.optJSONObject(j);
                                    Pair<AdInfo2, Boolean> pair = parseAd(val, false);
                                    if (pair.first != null) {
                                        tiers.add(pair.first);
                                    } else if (pair.second) {
                                        info.hasLimitedItem = true;
                                    }
                                }
                            } else {
                                SdkLog.debugLogLong(LOG_TAG + adId, "p[" + i + "].t.size <= 0...");
                            }
                            // A group that had no tiers, or whose tiers were all filtered out, is
                            // left out of priceGroups.
                            if (tiers != null && tiers.size() > 0) {
                                adPriceGroup.slots = tiers;
                                priceGroups.add(adPriceGroup);
                            }
                        }
                        info.priceGroups = priceGroups;
                    } else {
                        SdkLog.debugLogLong(LOG_TAG + adId, "p.isEmpty = true");
                    }
                } catch (Throwable e) {
                    SdkLog.debugWarnWithStack(LOG_TAG + adId, "unknown p error", e);
                }
                return info;
            } else {
                SdkLog.error(LOG_TAG + adId, "pos: " + adId + " of type: " + type + " not found");
            }
        }
        return null;
    }


    /**
     * Returns the "zj_adID" of the first entry whose "type" equals type; "" when type is empty, no
     * ads are stored, or nothing matches.
     */
    public String getAdIdByType(String type) {
        JSONArray adSources = getAds();
        if (StringUtils2.isNotEmpty(type) && adSources != null) {
            for (int i = 0; i < adSources.length(); i++) {
                JSONObject jsonObject = adSources.optJSONObject(i);
                if (jsonObject != null) {
                    String adId = jsonObject.optString("zj_adID");
                    String initType = jsonObject.optString("type");
                    if (type.equals(initType)) {
                        return adId;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Resets retryCount, so each init allows three fresh requests, then runs checkUpdate, which
     * reports through the callback either at once from the stored config or after a request.
     */
    public void init(Context context, String zjId, ConfigCallback callback) {
        this.contextRef = new WeakReference<>(context);
        this.appId = zjId;
        currentAppId = appId;
        this.callback = callback;
        this.configStore = ConfigStore.getInstance(context);
        token = getString("token");
        retryCount = 0;
        checkUpdate();
    }

    /**
     * Returns "" instead of null when the key is absent or the store cannot be read, including
     * before init sets configStore.
     */
    public String getString(String key) {
        try {
            String instStr = configStore.getString(key);
            if (instStr != null) {
                return instStr;
            }
        } catch (Throwable e) {
            //ignore
        }
        return "";
    }

    /**
     * Like getAds, loads the stored array lazily and may return null.
     */
    public JSONArray getPlatforms() {
        if (platforms == null) {
            platforms = loadArray("platforms");
        }
        return platforms;
    }

    /**
     * Each device identifier from OaidHelper is used only when it is non-empty and not the text
     * "null"; otherwise a fixed literal is put in its place, so every key is always present in the
     * map.
     */
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("appPkgName", AppInfo.getPackageName(getContext()));
        params.put("applicationId", AppInfo.getApplicationId(getContext()));
        params.put("appName", AppInfo.getAppName(getContext()));
        params.put("appVer", AppInfo.getAppVersion(getContext()));
        params.put("sdkVer", ZjSdk.getSdkVersion(getContext()));
        params.put("plugVer", String.valueOf(2040704));

        params.put("mdid", !TextUtils.isEmpty(OaidHelper.mdid) && !"null".equals(OaidHelper.mdid) ? OaidHelper.mdid : "12efre63fd");
        params.put("oaid", !TextUtils.isEmpty(OaidHelper.oaid) && !"null".equals(OaidHelper.oaid) ? OaidHelper.oaid : "2er234536");
        if (!TextUtils.isEmpty(OaidHelper.vaid) && !"null".equals(OaidHelper.vaid)) {
            params.put("vaid", OaidHelper.vaid);
        } else {
            params.put("vaid", "335fg45fwe");
        }
        params.put("aaid", !TextUtils.isEmpty(OaidHelper.aaid) && !"null".equals(OaidHelper.aaid) ? OaidHelper.aaid : "4sf4sdag");

        // appId is null until init has run.
        params.put("appId", appId);
        params.put("xToken", token);
        params.put("token", "token");
        return params;
    }

    public Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }
}
