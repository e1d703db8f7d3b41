/*
 * Base task that passes a finished result to an IAscNewTaskCallBack; subclasses get a Gson
 * instance.
 */
package com.rensavio.obdario.commonlibrary.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.Gson;

/**
 * 网络请求的异步任务
 *
 */

public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    protected IAscNewTaskCallBack iAscNewTaskCallBack = null;
    protected Gson mGson = new Gson();

    public BaseAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
        this.iAscNewTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected void onPostExecute(Result result) {
        // Results that are null or not a BaseBean are dropped with no callback.
        if (iAscNewTaskCallBack != null && result != null  && result instanceof BaseBean) {
            iAscNewTaskCallBack.doAfterAscTask((BaseBean) result);
        }
    }
}
