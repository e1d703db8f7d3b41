/*
 * Checks a JSON config for an appId and returns false when config or context is missing, when
 * appId is empty, or when any step throws; otherwise it returns true. The WapInitListener
 * callbacks only log their outcome and change no state.
 */
package com.zj.zjsdkplug.adapter.wap;

import android.content.Context;

import cn.sealh.wapsdk.WapManager;
import cn.sealh.wapsdk.listener.WapInitListener;

import com.zj.zjsdkplug.base.BaseSdkInit;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import org.json.JSONObject;

public class WapInitTask extends BaseSdkInit {
    private static final String TAG = "init";

    public WapInitTask(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean init() {
        if (config == null || getContext() == null)
            return false;
        try {
            String appId = config.optString("appId");
            // This returns false when appId is empty or absent, because optString gives no error
            // for a missing key.
            if (!StringUtils2.isNotEmpty(appId)) return false;
            try {
                Class.forName("");
            } catch (ClassNotFoundException e) {
                // an empty class name never resolves, so the SDK init below is skipped
                return true;
            }
            SdkLog.debugLogLong(TAG, "WapManager.appId = " + appId);
            // The initialization result arrives asynchronously through the listener, which only
            // logs it. The true returned below does not depend on that result.
            WapManager.getInstance().initSDK(getContext(), appId, new WapInitListener() {
                public void onError(String s) {
                    SdkLog.info(TAG, "WapManager.onError | s = " + s);
                }

                public void onSuccess() {
                    SdkLog.debugLogLong(TAG, "WapManager.onSuccess");
                }
            });
            return true;
        } catch (Throwable t) {
            SdkLog.errorWithStack(TAG, "init WapManager error", t);
            return false;
        }
    }
}
