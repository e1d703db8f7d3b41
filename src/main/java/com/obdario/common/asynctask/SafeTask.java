package com.obdario.common.asynctask;

import android.util.Log;

/**
 * 安全的异步任务：子类实现doInBackgroundSafely，抛出的异常被捕获并记录，结果为null
 */
public abstract class SafeTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private static final String TAG = "SafeTask";

    @SafeVarargs
    @Override
    protected final Result doInBackground(Params... params) {
        try {
            return doInBackgroundSafely(params);
        } catch (Exception e) {
            Log.e(TAG, getClass().getName() + " doInBackgroundSafely failed", e);
            return null;
        }
    }

    protected abstract Result doInBackgroundSafely(Params... params) throws Exception;
}
