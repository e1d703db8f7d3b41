package com.obdario.common.service;

import android.app.IntentService;
import android.os.Handler;
import android.os.Looper;

/**
 * 后台任务服务基类：onHandleIntent 在工作线程里逐个处理请求，
 * 需要回到主线程（发广播、弹框）时用 runOnMainThread。
 */
public abstract class BaseTaskIntentService extends IntentService {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseTaskIntentService(String name) {
        super(name);
    }

    protected void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
