package com.zj.zjsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zj.zjsdk.api.AdApi;

/**
 * 众简 SDK 入口。广告能力由插件（com.zj.zjsdkplug.Api）提供，入口在首次使用时按类名加载插件；
 * 插件不在时初始化报失败，各广告报错。
 */
public class ZjSdk {
    /** SDK 版本（a.b.c，插件的热更新按它比较）。 */
    public static final String SDK_VERSION = "2.4.7";
    /** 插件的 AdApi 实现类。 */
    static final String PLUGIN_API = "com.zj.zjsdkplug.Api";

    private static volatile AdApi api;
    private static volatile boolean apiLoaded;

    /** 初始化结果回调。 */
    public interface ZjSdkInitListener {
        void initSuccess();

        void initFail();
    }

    /** The plugin's API, or null when the plugin can't be loaded. */
    public static AdApi getApi() {
        if (!apiLoaded) {
            synchronized (ZjSdk.class) {
                if (!apiLoaded) {
                    try {
                        api = (AdApi) Class.forName(PLUGIN_API).getDeclaredConstructor().newInstance();
                    } catch (Throwable t) {
                        api = null;
                    }
                    apiLoaded = true;
                }
            }
        }
        return api;
    }

    public static void init(Context context, String appId, ZjSdkInitListener listener) {
        AdApi a = getApi();
        if (a == null || context == null || appId == null || appId.isEmpty()) {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(listener::initFail);
            }
            return;
        }
        a.init(context, appId, listener);
    }

    public static void setUserId(Context context, String userId) {
        AdApi a = getApi();
        if (a != null) {
            a.setUserId(context, userId);
        }
    }

    public static String getSdkVersion(Context context) {
        return SDK_VERSION;
    }
}
