/*
 * Starts the MBridge SDK with an app ID and key read from the JSON config. The credentials live in
 * static fields, so they persist across instances and are filled only while empty. init passes
 * them, along with the SdkManager debug flag, to MBridgeSDKManager.initAll, whose callback only
 * logs the outcome.
 */
package com.zj.zjsdkplug.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.zj.zjsdkplug.SdkManager;
import com.zj.zjsdkplug.base.BaseSdkInit;
import com.zj.zjsdkplug.util.SdkLog;

import org.json.JSONObject;

public class MBridgeInitializer extends BaseSdkInit {
    private final static String TAG = "init";

    public MBridgeInitializer(Context context, JSONObject params) {
        super(context, params);
    }

    /**
     * Shared by all instances; once a non-empty value is stored, later configs don't override it.
     */
    public static String appId;
    public static String appKey;

    @Override
    public boolean init() {
        if (this.config == null || getContext() == null){
            return false;
        }
        try {
            if (TextUtils.isEmpty(appId)) {
                // JSONObject.getString throws when the key is missing; the catch below turns that
                // into a false return.
                appId = this.config.getString("appId");
            }
            if (TextUtils.isEmpty(appKey)) {
                appKey = this.config.getString("appKey");
            }

            SdkLog.debugLogLong(TAG, "MBridge.appId=" + appId);
            if (appId == null) {
                return false;
            }
            MBridgeSDKManager.getInstance().initAll(getContext(), appKey, appId, SdkManager.isDebug(), null, new MBridgeSDKManager.InitCallback2() {
                @Override
                public void onInitSuccess2(String appId, String appKey) {
                    SdkLog.debugLogLong(TAG, "MBridge.initSuccess");
                }

                @Override
                public void onInitFail2(String errorMsg) {
                    SdkLog.info(TAG, "MBridge.onInitFail: "+errorMsg);
                }
            });
            // True means that initAll was called without throwing. Whether the SDK actually
            // started is known only from the async callback, which just logs.
            return true;
        } catch (Throwable t) {
            SdkLog.errorWithStack(TAG, "init mBridge error", t);
        }
        return false;
    }
}
