/*
 * Initializes the Yw SDK when the JSON config has both a non-empty appId and a non-empty appKey.
 * It returns true only after YwSDK init has been called.
 */
package com.zj.zjsdkplug.adapter.voice;

import android.app.Application;
import android.content.Context;

import com.component.dly.xzzq_ywsdk.YwSDK;
import com.zj.zjsdkplug.base.BaseSdkInit;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import org.json.JSONObject;

public class YwInit extends BaseSdkInit {
    private static final String TAG = "init";

    public YwInit(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean init() {
        if (config == null || getContext() == null)
            return false;
        try {
            // optString does not throw for absent keys, so missing values are caught by the
            // emptiness check below.
            String appId = config.optString("appId");
            String appKey = config.optString("appKey");
            SdkLog.debugLogLong(TAG, "" + appId);
            if (StringUtils2.isNotEmpty(appId) && StringUtils2.isNotEmpty(appKey)) {
                // The context must be an Application; any other Context throws ClassCastException,
                // which is caught so init returns false. Note that the key is passed before the
                // id.
                YwSDK.Companion.init((Application) getContext(), appKey, appId, "", "");
                return true;
            }
        } catch (Throwable t) {
            SdkLog.errorWithStack(TAG, "init YW error", t);
        }
        return false;
    }
}
