/*
 * Builds the Pangle SDK configuration and starts the SDK. The instance path reads its settings
 * from the JSON given to the constructor. The static path can instead take the entry whose
 * "platform" is "TT" from the shared AdConfig2 platform list, and an explicit appId takes
 * precedence over that entry's. buildConfig also attaches a personalisation setting from
 * ConfigStore and a TTCustomController that answers the SDK's device-data questions from
 * ConfigManager's device info. init hands the config to TTAdSdk.init; sdkInitialized becomes true
 * only later, when the SDK reports success.
 */
package com.zj.zjsdkplug.ad;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.zj.zjsdkplug.base.BaseSdkInit;
import com.zj.zjsdkplug.SdkManager;
import com.zj.zjsdkplug.util.ConfigManager;
import com.zj.zjsdkplug.util.ConfigStore;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;
import com.zj.zjsdkplug.core.ad.AdConfig2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 穿山甲
 */
public class PangleInitializer extends BaseSdkInit {
    /** 日志TAG */
    private static final String TAG = "init";
    /**
     * Set to true only in the init success callback and never reset in this class; a true return
     * from init does not imply it, because the callback arrives separately.
     */
    public static boolean sdkInitialized = false;

    public PangleInitializer(Context context, JSONObject jsonConfig) {
        super(context, jsonConfig);
    }

    @Override
    public boolean init() {
        // this.config is the constructor's JSON, so the appId is read from it and the null
        // argument is ignored.
        TTAdConfig config = buildConfig(getContext(), this.config, null);
        if (config != null) {
            // Passing a non-null config makes the static init skip building a second one.
            return init(getContext(), config, null);
        }
        SdkLog.info(TAG, "init TT error, config == null");
        return false;
    }

    /**
     * Returns null when no non-empty appId is found. When cfg is given, the appId always comes
     * from cfg and the argument is ignored. When cfg is null, a non-empty appId argument wins, and
     * the TT entry supplies only the other settings, or defaults when no entry exists.
     */
    public static TTAdConfig buildConfig(Context context, JSONObject cfg, String appId) {
        String name;
        boolean useTextureView, allowShowNotify;
        int titleBarTheme;
        if (cfg != null) {
            appId = cfg.optString("appId");
            name = cfg.optString("appName");
            useTextureView = cfg.optBoolean("useTextureView", false);
            allowShowNotify = cfg.optBoolean("allowShowNotify", false);
            titleBarTheme = cfg.optInt("titleBarTheme", 0);
        } else {
            JSONArray platforms = AdConfig2.getInstance().getPlatforms();
            if (platforms != null) {
                for (int i = 0; i < platforms.length(); i++) {
                    // An entry that is not an object, or has no "platform" string, throws and is
                    // skipped, so one bad entry does not end the search.
                    try {
                        JSONObject jsonObject = platforms.getJSONObject(i);
                        if ("TT".equals(jsonObject.getString("platform"))) {
                            cfg = jsonObject;
                            break;
                        }
                    } catch (Throwable e) {
                        continue;
                    }
                }
            }
            // The appId argument is empty or null here, so the entry's appId is used; with no
            // entry, or an entry without an appId, no config can be built.
            if (!StringUtils2.isNotEmpty(appId)) {
                if (cfg == null) {
                    return null;
                } else {
                    appId = cfg.optString("appId");
                    if (TextUtils.isEmpty(appId)) {
                        return null;
                    }
                }
            }
            // Defaults apply when no TT entry was found. For example, appId "x" with no entry
            // gives an empty name, both flags false and theme 0.
            name = cfg ==null?"": cfg.optString("appName");
            useTextureView = cfg != null && cfg.optBoolean("useTextureView", false);
            allowShowNotify = cfg != null && cfg.optBoolean("allowShowNotify", false);
            titleBarTheme = cfg == null ? 0: cfg.optInt("titleBarTheme", 0);
        }
        SdkLog.debugLogLong(TAG, "TT.appId=" + appId);
        // Covers the cfg path, where optString returns "" for a missing "appId" key.
        if (appId.isEmpty()) {
            return null;
        }
        String adPersonalize = null;
        try {
            // A stored personalized_state of 1 yields personal_ads_type value "0", and any other
            // value yields "1". If reading throws, adPersonalize stays null and no data is
            // attached.
            boolean personalized = ConfigStore.getInstance(context).getInt("personalized_state") == 1;
            adPersonalize = "[{\"name\":\"personal_ads_type\",\"value\":\"" + (personalized ? "0" : "1") + "\"}]";
        } catch (Throwable e) {
            SdkLog.debugWarn(TAG, e);
        }
        TTCustomController ttCustomController = null;
        try {
            // The device info is read once and captured; each controller method queries it when
            // the SDK calls. If this block throws, the controller stays null and is passed to the
            // builder as null.
            final ConfigManager.DeviceInfo deviceInfo = ConfigManager.getInstance().getDeviceInfo();
            ttCustomController = new TTCustomController() {
                /**
                 * 是否允许获取手机状态权限信息
                 */
                @Override
                public boolean isCanUsePhoneState() {
                    return deviceInfo.canUsePhoneState();
                }

                /**
                 * 是否允许获取定位权限
                 */
                @Override
                public boolean isCanUseLocation() {
                    return deviceInfo.canUseLocation();
                }

                /**
                 * 提供OAID
                 */
                @Override
                public String getDevOaid() {
                    return deviceInfo.getOaid();
                }

                /**
                 * 提供IMEI
                 */
                @Override
                public String getDevImei() {
                    return deviceInfo.getImei();
                }

                /**
                 * 提供地理位置信息
                 */
                @Override
                public LocationProvider getTTLocation() {
                    return new LocationProvider() {
                        @Override
                        public double getLatitude() {
                            // Latitude and longitude fall back to 0 when the device info has no
                            // location.
                            return deviceInfo.getLocation()!=null? deviceInfo.getLocation().getLatitude(): 0;
                        }

                        @Override
                        public double getLongitude() {
                            return deviceInfo.getLocation()!=null? deviceInfo.getLocation().getLongitude(): 0;
                        }
                    };
                }

                /**
                 * 是否允许读取程序列表
                 */
                @Override
                public boolean alist() {
                    return deviceInfo.canReadAppList();
                }

                /**
                 * 是否允许读写sd卡
                 */
                @Override
                public boolean isCanUseWriteExternal() {
                    return deviceInfo.canUseWriteExternal();
                }

                /**
                 * 是否允许读取wifi状态
                 */

                @Override
                public boolean isCanUseWifiState() {
                    return deviceInfo.canUseWifiState();
                }

                /**
                 * 提供MAC地址
                 */
                @Override
                public String getMacAddress() {
                    return deviceInfo.getMacAddress();
                }
            };
        } catch (Throwable e) {
        }
        // Debug mode follows SdkManager.isDebug(), and the name and flags come from whichever
        // source was resolved above.
        TTAdConfig.Builder configBuilder = new TTAdConfig.Builder()
                //（必填）String，appid
                .appId(appId)
                .appName(name)
                .useTextureView(useTextureView)
                .allowShowNotify(allowShowNotify)
                .titleBarTheme(titleBarTheme)
                .supportMultiProcess(true)
                .directDownloadNetworkType(4)
                .debug(SdkManager.isDebug())
                //media定义涉及个人信息的api
                .customController(ttCustomController);
        // Personalisation data is attached only when the ConfigStore read succeeded.
        if (StringUtils2.isNotEmpty(adPersonalize)) {
            configBuilder.data(adPersonalize);
        }
        return configBuilder.build();
    }

    /**
     * With a null config, one is built from the shared platform list and the given appId. Returns
     * true as soon as TTAdSdk.init returns without throwing, before success or fail is reported.
     * Returns false for a null context, an unbuildable config or an exception.
     */
    public static boolean init(Context context, TTAdConfig config, String appId) {
        String errorMsg = "init TT error";
        if (context != null) {
            if (config == null) {
                config = buildConfig(context, null, appId);
            }
            if (config != null) {
                try {
                    TTAdSdk.init(context, config, new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            sdkInitialized = true;
                            SdkLog.debugLogLong(TAG, "TT.initSuccess");
                        }

                        @Override
                        public void fail(int code, String msg) {
                            // A failed init is only logged, and sdkInitialized stays false.
                            SdkLog.info(TAG, "TT.initFailed: " + code + " | " + msg);
                        }
                    });
                    return true;
                } catch (Throwable e) {
                    SdkLog.errorWithStack(TAG, "init TT error", e);
                    return false;
                }
            } else {
                // errorMsg collects the reason and is logged once at the end.
                errorMsg += ", config == null";
            }
        } else {
            errorMsg += ", context == null";
        }
        SdkLog.info(TAG, errorMsg);
        return false;
    }
}
