package com.zj.zjsdk.api.i;

import android.app.Activity;

/**
 * 任务墙。
 */
public interface ITask {
    Object loadAd(String userId);

    void openTaskList(Activity activity);
}
