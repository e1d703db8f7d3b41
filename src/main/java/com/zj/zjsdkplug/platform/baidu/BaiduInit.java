package com.zj.zjsdkplug.platform.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.zj.zjsdkplug.util.SdkLog;

/**
 * Starts the Baidu SDK with the app's Baidu app id (sid), once per id.
 */
public final class BaiduInit {
    static final String TAG = "init";
    private static volatile String startedAppId;

    private BaiduInit() {
    }

    /** True when the SDK runs with this app id (started now or before). */
    public static synchronized boolean initSdk(Context context, String appId) {
        if (context == null || appId == null || appId.isEmpty()) {
            return false;
        }
        if (appId.equals(startedAppId)) {
            return true;
        }
        try {
            new BDAdConfig.Builder().setAppsid(appId).build(context.getApplicationContext()).init();
            startedAppId = appId;
            return true;
        } catch (Throwable t) {
            SdkLog.errorWithStack(TAG, "init BD error", t);
            return false;
        }
    }
}
