/*
 * Base for ad-format loaders: it looks up a position's config, turns ad lifecycle steps into
 * report events, posts handler messages, and starts each network SDK lazily before its adapter is
 * built. Subclasses set trackInfo and activityRef in their constructor. Every report path reads
 * trackInfo, and an event is dropped when activityRef is null or its activity has been collected.
 * Each report method goes through reportAdEvent or straight to sendEvent, then to reportEvent,
 * which builds one flat parameter map and hands it to a fresh ReportSender. Most static init
 * helpers take an app id from the ad's params, then from cached static fields, then from the
 * platforms list of AdConfig2.
 */
package com.zj.zjsdkplug.ad.format;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdkplug.reward.AdReport;
import com.zj.zjsdkplug.ad.report.ReportSender;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdConfig2;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.platform.baidu.BaiduInit;
import com.zj.zjsdkplug.gdt.GdtInit;
import com.zj.zjsdkplug.ad.ks.KsSdkInitializer;
import com.zj.zjsdkplug.adapter.sigmob.SigmobSdkInitializer;
import com.zj.zjsdkplug.ad.PangleInitializer;
import com.zj.zjsdkplug.util.AppInfo;
import com.zj.zjsdkplug.util.ConfigStore;
import com.zj.zjsdkplug.util.DeviceInfo;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdLoader {
    private static final String TAG = "Loader";

    /**
     * Shared per-request report state, set by the subclass and changed here (requestId, platform,
     * waitTime, reward fields), so later events carry values stored by earlier ones.
     */
    protected AdReport trackInfo;
    /**
     * Weak, so the loader does not keep the activity alive; its referent is also the Context used
     * for reports and SDK init.
     */
    protected WeakReference<Activity> activityRef;

    /**
     * Fetches the position's config from AdConfig2 and logs how many price groups and hb items it
     * has; the result may be null, and callers must handle that.
     */
    protected AdConfig fetchAdConfig(String posId, String logFlag) {
        AdConfig adConfig = AdConfig2.getInstance().getPosition(posId, logFlag);
        Pair<Integer, Integer> adCount = countAdConfig(adConfig);
        SdkLog.debugLogLong("Loader:" + posId, "onGetAdConfig...adType = " + logFlag + " & p.size = " + adCount.first + " & h.size = " + adCount.second);
        return adConfig;
    }

    /**
     * Returns (priceGroups size, hbItems size), with -1 for both when the config is null and 0 for
     * a null list; for example, a config with 3 price groups and null hbItems gives (3, 0).
     */
    private Pair<Integer, Integer> countAdConfig(AdConfig adConfig) {
        int priceGroupCount = -1;
        int hbItemCount = -1;
        if (adConfig != null) {
            priceGroupCount = 0;
            if (adConfig.priceGroups != null) {
                priceGroupCount = adConfig.priceGroups.size();
            }
        }
        if (adConfig != null) {
            hbItemCount = 0;
            if (adConfig.hbItems != null) {
                hbItemCount = adConfig.hbItems.size();
            }
        }
        return new Pair<>(priceGroupCount, hbItemCount);
    }

    /**
     * Stamps trackInfo with the current time in milliseconds; reportEvent sends it as trade_id, so
     * call this before the first report of a request.
     */
    protected void markRequestTime() {
        trackInfo.requestId = System.currentTimeMillis();
    }

    protected void reportStart(AdInfo2 ad) {
        reportAdEvent(ad, "Event_Start", "onZjAdStart");
    }

    /**
     * waitTime is stored on trackInfo, so it also goes out with every later event of this loader,
     * not only the load event.
     */
    protected void reportLoaded(AdInfo2 ad, int waitTime) {
        trackInfo.waitTime = String.valueOf(waitTime);
        reportAdEvent(ad, "Event_Load", "onZjAdLoaded");
    }

    /**
     * The message sent is the code and text joined by a colon; for example, code 5 with text x
     * becomes "5:x".
     */
    protected void reportError(AdInfo2 ad, ZjAdError error) {
        reportAdEvent(ad, "Event_Error", error.getErrorCode() + ":" + error.getErrorMsg());
    }

    /**
     * When ad is non-null, its platform and id are copied into trackInfo as well as sent. With a
     * null ad, zj_pm and zj_pm_id go out as empty strings, even though trackInfo keeps the last
     * values.
     */
    protected void reportAdEvent(AdInfo2 ad, String event, String msg) {
        String pm = "";
        String pmpId = "";
        if (ad != null) {
            pm = ad.platform;
            pmpId = ad.adId;
            trackInfo.platform = pm;
            trackInfo.platformPosId = pmpId;
        }
        sendEvent(pmpId, pm, event, msg);
    }

    /**
     * For callers that hold a platform code and id instead of an AdInfo2; unlike reportAdEvent, it
     * leaves trackInfo untouched.
     */
    protected void reportAdError(String pmpId, String pm, ZjAdError error) {
        sendEvent(pmpId, pm, "Event_Error", error.getErrorCode() + ":" + error.getErrorMsg());
    }

    protected void reportLoad(AdInfo2 ad) {
        reportAdEvent(ad, "Event_Load", "onZjAdLoaded");
    }

    protected void reportAdStart(String pmpId, String platformType) {
        sendEvent(pmpId, platformType, "Event_Start", "onZjAdStart");
    }

    protected void reportShowStart(AdInfo2 ad) {
        reportAdEvent(ad, "Event_Start_Show", "onZjShowAd");
    }

    protected void reportAdClick(String pmpId, String pm) {
        sendEvent(pmpId, pm, "Event_Click", "onZjAdClick");
    }

    protected void reportShow(AdInfo2 ad) {
        reportAdEvent(ad, "Event_Show", "onZjAdShow");
    }

    protected void reportClick(AdInfo2 ad) {
        reportAdEvent(ad, "Event_Click", "onZjAdClick");
    }

    protected void reportVideoComplete(AdInfo2 ad) {
        reportAdEvent(ad, "Event_finish", "onZjAdVideoComplete");
    }

    /**
     * Amount and step stay on trackInfo, so yy_reward and yy_step are attached to this event and
     * to every later one from this loader.
     */
    protected void reportReward(AdInfo2 ad, int reward, int theadStep) {
        trackInfo.reward = String.valueOf(reward);
        trackInfo.rewardStep = String.valueOf(theadStep);
        reportAdEvent(ad, "Event_finish", "onZjAdReward");
    }

    protected void reportRewardEarned(AdInfo2 ad) {
        reportAdEvent(ad, "Event_finish", "onZjAdReward");
    }

    /**
     * Drops the event silently if activityRef was never set; reportEvent then drops it too if the
     * activity has since been collected.
     */
    private void sendEvent(String pmpId, String platformType, String event, String msg) {
        if (activityRef != null) {
            reportEvent(activityRef.get(), trackInfo, platformType, pmpId, event, msg);
        }
    }

    /**
     * Builds one string map per event and sends it with a new ReportSender, keyed by a fresh UUID
     * with its dashes removed (32 hex characters). Returns without sending if context or info is
     * null.
     */
    protected void reportEvent(Context context, AdReport info, String platformType, String pmpId, String event, String msg) {
        if (context == null || info == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Reads the user id from ConfigStore only when info has none, and caches it on info so
        // later events skip the lookup.
        if (TextUtils.isEmpty(info.userId)) {
            String userId = ConfigStore.getInstance(context).getString("zjuserid");
            if (StringUtils2.isNotEmpty(userId)) {
                info.userId = userId;
            }
        }
        params.put("zjad_id", info.adId);
        params.put("ad_type", info.adType);
        params.put("zj_pm", platformType);
        params.put("zj_pm_id", pmpId);
        params.put("zj_id", AdConfig2.getInstance().appId);
        params.put("event", event);
        params.put("message", msg);
        // Optional fields are added only when non-empty, so the map leaves them out instead of
        // sending blanks.
        if (StringUtils2.isNotEmpty(info.tradeId)) {
            params.put("reward_trade_id", info.tradeId);
        }
        // Sends whatever markRequestTime last stored, converted to a string.
        params.put("trade_id", String.valueOf(info.requestId));
        params.put("zj_sdkver", ZjSdk.getSdkVersion(null));
        params.put("plug_ver", String.valueOf(2040704));
        if (StringUtils2.isNotEmpty(info.userId)) {
            params.put("user_id", info.userId);
        }
        if (StringUtils2.isNotEmpty(info.reward)) {
            params.put("yy_reward", info.reward);
        }
        if (StringUtils2.isNotEmpty(info.rewardStep)) {
            params.put("yy_step", info.rewardStep);
        }
        // Device and app fields share one try: a throw in any getter skips the fields after it,
        // but the fields already put and the event itself are still sent.
        try {
            params.put("oaid", DeviceInfo.getOaid(context));
            params.put("imei", DeviceInfo.getImei(context));
            params.put("uuid", DeviceInfo.getUuid(context));
            params.put("brand", Build.BRAND);
            params.put("model", Build.MODEL);
            params.put("systemVer", Build.VERSION.RELEASE);
            params.put("vc", String.valueOf(AppInfo.versionCode(context)));
            params.put("vn", AppInfo.versionName(context));
            params.put("pn", AppInfo.packageName(context));
        } catch (Throwable ignored) { }

        new ReportSender(UUID.randomUUID().toString().replace("-", "")).send(params);
    }

    /**
     * Posts a message with no payload; a null handler is ignored.
     */
    public void sendMessage(Handler handler, int what) {
        sendMessage(handler, what, null);
    }

    /**
     * Obtains a message carrying what and obj and queues it on the handler's looper; a null
     * handler is skipped, and any throw is logged, never rethrown.
     */
    public void sendMessage(Handler handler, int what, Object obj) {
        if (handler != null) {
            try {
                handler.obtainMessage(what, obj).sendToTarget();
            } catch (Throwable e) {
                SdkLog.errorWithStack("ZLoader", "handler.obtainMessage error", e);
            }
        }
    }
    /**
     * Runs PangleInitializer.buildConfig only while sdkInitialized is false and the ad's params
     * have init_switch equal to 1. ad must be non-null. It uses the application context and the
     * raw pm_app_id value, and logs failures as warnings.
     */
    protected static void reinitTtSdk(Context context,AdInfo2 ad) {
        if(PangleInitializer.sdkInitialized){
            return;
        }
        if (ad.params == null ||ad.params.getInt("init_switch") != 1) {
            return;
        }
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            return;
        }
        String aid = ad.params.getRawString("pm_app_id");
        try {
            SdkLog.debugLogLong(TAG, "reInit tt result: " + PangleInitializer.buildConfig(appContext, null, aid));
        } catch (Throwable e) {
            SdkLog.debugWarnWithStack(TAG, "reInit tt error", e);
        }
    }
    /**
     * Starts the ks SDK when init_switch is 1. The app id comes from params pm_appid, else
     * AdConfig2.extraString1, else the appId of the first platforms entry whose platform is
     * exactly "ks"; entries that fail to parse are skipped. Nothing is started if all three are
     * empty.
     */
    public static void initKs(Context context,AdInfo2 ad) {
        if (ad.params == null ||ad.params.getInt("init_switch") != 1) {
            return;
        }
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            return;
        }
        KsSdkInitializer initializer = new KsSdkInitializer(appContext, null);
        String value = ad.params.getString("pm_appid");
        if (TextUtils.isEmpty(value)) {
            value = AdConfig2.getInstance().extraString1;
        }
        if (TextUtils.isEmpty(value)) {
            JSONArray array = AdConfig2.getInstance().getPlatforms();
            if (array == null) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject item = array.getJSONObject(i);
                    String otherPlatformType = item.getString("platform");
                    if ("ks".equals(otherPlatformType)) {
                        String aid = item.getString("appId");
                        value = aid;
                        break;
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        if(StringUtils2.isNotEmpty(value)){
            initializer.initSdk(value);
        }
    }
    /**
     * Params replace the static SigmobSdkInitializer id and key only when both pm_app_id and
     * pm_app_key are non-empty. Otherwise the cached values are kept, or, if either is empty, both
     * are filled from the first "sig" platforms entry. Init runs only when both end up non-empty;
     * any throw is logged.
     */
    public static void initSigmob(Context context,AdInfo2 ad) {
        if (ad.params == null ||ad.params.getInt("init_switch") != 1) {
            return;
        }
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            return;
        }
        try {
            String appId = ad.params.getString("pm_app_id");
            String appKey = ad.params.getString("pm_app_key");
            if(StringUtils2.isNotEmpty(appId)&&StringUtils2.isNotEmpty(appKey)){
                SigmobSdkInitializer.appId = appId;
                SigmobSdkInitializer.appKey = appKey;
            }else if (TextUtils.isEmpty(SigmobSdkInitializer.appId) || TextUtils.isEmpty(SigmobSdkInitializer.appKey)) {
                JSONArray array = AdConfig2.getInstance().getPlatforms();
                if (array == null) {
                    return;
                }
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject item = array.getJSONObject(i);
                        String otherPlatformType = item.getString("platform");
                        if ("sig".equals(otherPlatformType)) {
                            SigmobSdkInitializer.appId = item.getString("appId");
                            SigmobSdkInitializer.appKey = item.getString("appKey");
                            break;
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
            if (StringUtils2.isNotEmpty(SigmobSdkInitializer.appId) && StringUtils2.isNotEmpty(SigmobSdkInitializer.appKey)) {
                SigmobSdkInitializer.initSigmob(appContext, true);
            } else {
                SdkLog.error("init","sigmob.config is empty");
            }
        } catch (Throwable e) {
            SdkLog.debugWarnWithStack("init","sigmob error", e);
        }
    }
    /**
     * Same resolution for a single id: a non-empty params pm_app_id wins, else the cached
     * GdtInit.appId, else the first platforms entry named "gdt" or "GDT2". The resolved id stays
     * in GdtInit.appId for later calls.
     */
    public static void initGdt(Context context,AdInfo2 ad) {
        if (ad.params == null ||ad.params.getInt("init_switch") != 1) {
            return;
        }
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            return;
        }
        try {
            String appId = ad.params.getString("pm_app_id");
            if(StringUtils2.isNotEmpty(appId)){
                GdtInit.appId = appId;
            }else if (TextUtils.isEmpty(GdtInit.appId)) {
                JSONArray array = AdConfig2.getInstance().getPlatforms();
                if (array == null) {
                    return;
                }
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject item = array.getJSONObject(i);
                        String otherPlatformType = item.getString("platform");
                        if ("gdt".equals(otherPlatformType)||"GDT2".equals(otherPlatformType)) {
                            GdtInit.appId = item.getString("appId");
                            break;
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
            if (StringUtils2.isNotEmpty(GdtInit.appId)) {
                GdtInit.initSdk(appContext);
            } else {
                SdkLog.error("init","gdt.config is empty");
            }
        } catch (Throwable e) {
            SdkLog.debugWarnWithStack("init","gdt error", e);
        }
    }
    /**
     * Resolves the BD app id into AdConfig2.extraString2 (params pm_app_id, else the cached value,
     * else the first "BD" platforms entry) and starts BaiduInit with it, or logs an error when
     * none is found.
     */
    public static void initBdSdk(Context context,AdInfo2 ad) {
        if (ad.params == null ||ad.params.getInt("init_switch") != 1) {
            return;
        }
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            return;
        }
        try {
            String appId = ad.params.getString("pm_app_id");
            if(StringUtils2.isNotEmpty(appId)){
                AdConfig2.getInstance().extraString2 = appId;
            }else if (TextUtils.isEmpty(AdConfig2.getInstance().extraString2)) {
                JSONArray array = AdConfig2.getInstance().getPlatforms();
                if (array == null) {
                    return;
                }
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject item = array.getJSONObject(i);
                        String otherPlatformType = item.getString("platform");
                        if ("BD".equals(otherPlatformType)) {
                            AdConfig2.getInstance().extraString2 = item.getString("appId");
                            break;
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
            if (StringUtils2.isNotEmpty(AdConfig2.getInstance().extraString2)) {
                BaiduInit.initSdk(appContext, AdConfig2.getInstance().extraString2);
            } else {
                SdkLog.error("init","bg.config is empty");
            }
        } catch (Throwable e) {
            SdkLog.debugWarnWithStack("init","bg error", e);
        }
    }
    /**
     * Returns the BD app id without starting anything: params pm_appid, else extraString2, else
     * the first "BD" platforms entry, which is then cached in extraString2. Here ad may be null.
     * Returns null when a scan is needed but the context, its application context or the list is
     * null.
     */
    public static String resolveBdAppId(Context context,AdInfo2 ad) {
        String value = null;
        if (ad != null && ad.params != null) {
            value = ad.params.getString("pm_appid");
        }
        if (TextUtils.isEmpty(value)) {
            value = AdConfig2.getInstance().extraString2;
        }
        if (TextUtils.isEmpty(value)) {
            if (context == null) {
                return null;
            }
            Context appContext = context.getApplicationContext();
            if (appContext == null) {
                return null;
            }
            JSONArray array = AdConfig2.getInstance().getPlatforms();
            if (array == null) {
                return null;
            }
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject item = array.getJSONObject(i);
                    String otherPlatformType = item.getString("platform");
                    if ("BD".equals(otherPlatformType)) {
                        String aid = item.getString("appId");
                        value = aid;
                        AdConfig2.getInstance().extraString2 = value;
                        break;
                    }
                } catch (Throwable ignored) { }
            }
        }
        return value;
    }
}
