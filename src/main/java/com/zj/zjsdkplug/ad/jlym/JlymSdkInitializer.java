package com.zj.zjsdkplug.ad.jlym;

import android.content.Context;

import com.zj.zjsdkplug.base.BaseSdkInit;
import com.zj.zjsdkplug.util.SdkLog;

import org.json.JSONObject;

/**
 * The "jlym" platform's starter. Its SDK is not part of this app, so the platform is reported as
 * not started and its ads are never loaded.
 */
public class JlymSdkInitializer extends BaseSdkInit {
    static final String TAG = "init";

    public JlymSdkInitializer(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean init() {
        SdkLog.info(TAG, "jlym sdk is not in this app");
        return false;
    }
}
