/*
 * Initializes the ad SDK with the appId taken from the config JSON. It first tries the public
 * GDTAdSdk.init call and, if that throws, falls back to reflection on the manager class; then it
 * passes the configured privacy choice to GlobalSetting. init stores the id in the static appId
 * field before calling initSdk, so initSdk depends on that field being set first. init logs any
 * failure and returns false on every path.
 */
package com.zj.zjsdkplug.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.zj.zjsdkplug.base.BaseSdkInit;
import com.zj.zjsdkplug.util.ConfigManager;
import com.zj.zjsdkplug.util.SdkLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class GdtInit extends BaseSdkInit {
    private static final String LOG_TAG = "init";

    /**
     * Shared by every instance and read by initSdk, so the most recent init call decides the id;
     * an empty value makes initSdk throw before it touches the SDK.
     */
    public static String appId;
    public GdtInit(Context context, JSONObject config) {
        super(context, config);
    }

    public static void initSdk(Context context) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (TextUtils.isEmpty(appId)) throw new IllegalAccessException("gdt id error");

        // Any Throwable here sends control to the reflective path, including a
        // NoClassDefFoundError when GDTAdSdk is absent.
        try {
            GDTAdSdk.init(context, appId);
        } catch (Throwable ignored){
            // GDTAdSdk 不可用时通过反射初始化；已用相同 appId 初始化则直接返回
            Class<?> gdtAdManagerClass = Class.forName("com.qq.e.comm.managers.GDTADManager");
            Class<?> appStatusClass = Class.forName("com.qq.e.comm.managers.status.APPStatus");

            Method getInstanceMethod = gdtAdManagerClass.getDeclaredMethod("getInstance");
            Object gdtAdManagerObject = getInstanceMethod.invoke(null);

            Method getAppStatusMethod = gdtAdManagerClass.getDeclaredMethod("getAppStatus");
            Object appStatusObject = getAppStatusMethod.invoke(gdtAdManagerObject);

            Method isInitializedMethod = gdtAdManagerClass.getDeclaredMethod("isInitialized");
            // The cast unboxes the invoke result. The early return skips both re-initialization
            // and the privacy setting below.
            if ((Boolean) isInitializedMethod.invoke(gdtAdManagerObject)
                    && appId.equals(appStatusClass.getDeclaredMethod("getAPPID").invoke(appStatusObject))) {
                return;
            }

            // Multi-process mode is enabled only on this reflective path, and before initWith
            // runs.
            MultiProcessFlag.setMultiProcess(true);
            Method initWithMethod = gdtAdManagerClass.getDeclaredMethod("initWith", Context.class, String.class);
            initWithMethod.invoke(gdtAdManagerObject, context, appId);
        }
        // Failures here, such as a config that is not available, are swallowed so they never reach
        // the caller once initialization has gone through.
        try {
            GlobalSetting.setAgreePrivacyStrategy(ConfigManager.getInstance().getConfig().getPrivacyStrategy());
        } catch (Throwable ignored){}
    }
    @Override
    public boolean init() {
        if (config != null && getContext() != null) {
            try {
                // optString yields an empty string for a missing key, which makes initSdk throw
                // and the catch below log it.
                appId = config.optString("appId");
                SdkLog.debugLogLong(LOG_TAG, "GDT.appId=" + appId);
                initSdk(getContext());
            } catch (Throwable e) {
                SdkLog.errorWithStack(LOG_TAG, "init gdt error", e);
            }
        }
        return false;
    }
}
