/*
 * Initializes the ZjTask singleton with the appId from the JSON config, but only when both the
 * config and a context exist.
 */
package com.zj.zjsdkplug.task;

import android.content.Context;

import com.zj.task.ad.ZjTask;
import com.zj.zjsdkplug.base.BaseSdkInit;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import org.json.JSONObject;

public class TaskInitializer extends BaseSdkInit {
    private static final String TAG = "init";

    public TaskInitializer(Context context, JSONObject jsonObject) {
        super(context, jsonObject);
    }

    @Override
    public boolean init() {
        if (config == null || getContext() == null)
            return false;

        try {
            String appId = config.optString("appId");
            // optString yields an empty string for a missing key, so without an appId the task SDK
            // is skipped yet init still returns true. Only a missing config or context, or a
            // thrown error, returns false.
            if (StringUtils2.isNotEmpty(appId)) {
                SdkLog.debugLogLong(TAG, "Task.appId = " + appId);
                ZjTask.getInstance().init(getContext(), appId);
            }
            return true;
        } catch (Throwable e) {
            SdkLog.errorWithStack(TAG, "init task error", e);
        }

        return false;
    }
}
