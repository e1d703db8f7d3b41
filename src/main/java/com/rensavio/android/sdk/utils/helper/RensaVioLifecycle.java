package com.rensavio.android.sdk.utils.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 描述 记录应用前后台状态：已开始（onStart）而未停止（onStop）的页面数为0时视为在后台
 */
public class RensaVioLifecycle implements Application.ActivityLifecycleCallbacks {

    private int startedCount = 0;

    /**
     * 应用是否在后台
     */
    public boolean isBackground() {
        return startedCount <= 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
