/*
 * Delivers results like BaseAsyncTask, but holds the callback through a WeakReference so a pending
 * task does not keep the receiver reachable.
 */
package com.obdario.common.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.Gson;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

import java.lang.ref.WeakReference;

/**
 * Comments：BaseWeakAsyncTask
 *
 */
public abstract class BaseWeakAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected Gson mGson = new Gson();
    private WeakReference<IAscNewTaskCallBack> iAscNewTaskCallBackWeakReference;

    public BaseWeakAsyncTask(IAscNewTaskCallBack iAscTask) {
        iAscNewTaskCallBackWeakReference = new WeakReference<>(iAscTask);
    }

    @Override
    protected void onPostExecute(Result result) {
        //任务结果返回以后，再执行任务完成需要执行的操作
        if (iAscNewTaskCallBackWeakReference != null) {
            // instanceof is false for null, so a null result is skipped here as well.
            if (result instanceof BaseBean) {
                IAscNewTaskCallBack iAscNewTaskCallBack = iAscNewTaskCallBackWeakReference.get();
                // If the callback was garbage collected before the task finished, get returns null
                // and the result is discarded with no call.
                if (iAscNewTaskCallBack != null) {
                    iAscNewTaskCallBack.doAfterAscTask((BaseBean) result);
                }
            }
        }
    }
}
