/*
 * Base for tasks that deliver a finished result to an IAscNewTaskCallBack, holding a Gson instance
 * for subclasses to parse replies with.
 */
package com.obdario.common.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.Gson;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

/**
 * Comments：BaseAsyncTask
 *
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected IAscNewTaskCallBack iAscNewTaskCallBack = null;

    protected Gson mGson = new Gson();

    public BaseAsyncTask(IAscNewTaskCallBack iAscTask) {
        this.iAscNewTaskCallBack = iAscTask;
    }

    @Override
    protected void onPostExecute(Result result) {
        //任务结果返回以后，再执行任务完成需要执行的操作
        if (iAscNewTaskCallBack != null) {
            // Null results and results that are not BaseBean are dropped without any call, so the
            // callback only ever receives a BaseBean.
            if (result != null) {
                if (result instanceof BaseBean) {
                    iAscNewTaskCallBack.doAfterAscTask((BaseBean) result);
                }
            }
        }
    }
}
