/*
 * Configures the ZjTask singleton on behalf of one user. The device id is resolved once at
 * construction. loadAd pushes the user and device id to the singleton, and openTaskList opens its
 * task list. loadTask2 requests a task only when four credentials are present in the ad params.
 */
package com.zj.zjsdkplug.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zj.task.ad.ZjTask;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.DeviceUtils;
import com.zj.zjsdkplug.util.StringUtils2;

public class TaskWrapper extends AdAdapter {
    private final AdInfo2 adConfig;
    private final String userId;
    private final String deviceId;

    public TaskWrapper(Activity activity, AdInfo2 adConfig, String userId) {
        this.adConfig = adConfig;
        this.userId = userId;
        this.deviceId = resolveDeviceId(activity);
    }

    // Uses the primary id unless it is mostly zeros or 'f' characters
    private String resolveDeviceId(Context content) {
        String id = DeviceUtils.getPrimaryId(content);
        // Example: an id for which countOf reports 12 for "0" falls back, while one with 9 of each
        // is kept. An empty primary id also falls back.
        if (StringUtils2.isNotEmpty(id)
                && StringUtils2.countOf(id, "0") < 10
                && StringUtils2.countOf(id, "f") < 10) {
            return id;
        }

        return DeviceUtils.getFallbackId(content);
    }

    @Override
    public void loadAd() {
        // Each call overwrites the singleton's user and device id with this wrapper's values.
        ZjTask.getInstance().setUserId(userId);
        ZjTask.getInstance().setDeviceId(deviceId);
    }

    public void openTaskList(Activity activity) {
        ZjTask.getInstance().OpenTaskList(activity);
    }

    /**
     * Returns whatever ZjTask.loadTask returns when all four params are non-empty. Otherwise it
     * returns null without calling the task SDK.
     */
    public Object loadTask2(){
        String tmpAppId = adConfig.params.getString("yw_appid");
        String tmpTaskSecret = adConfig.params.getString("yw_key");
        String tmpActivityId = adConfig.params.getString("mogu_appid");
        String tmpSecretKey = adConfig.params.getString("mogu_key");
        if (!TextUtils.isEmpty(tmpAppId)
                && !TextUtils.isEmpty(tmpTaskSecret)
                && !TextUtils.isEmpty(tmpActivityId)
                && !TextUtils.isEmpty(tmpSecretKey)
        ) {
            return ZjTask.getInstance().loadTask(
                    tmpAppId,
                    tmpTaskSecret,
                    tmpActivityId,
                    tmpSecretKey);
        }
        return null;

    }
}
