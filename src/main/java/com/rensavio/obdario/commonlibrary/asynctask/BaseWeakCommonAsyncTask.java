/*
 * Same success-or-error routing as BaseCommonAsyncTask, but the callback is held weakly so the
 * task does not keep it reachable; once the callback is collected, the result is silently dropped.
 */
package com.rensavio.obdario.commonlibrary.asynctask;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

/**
 * @desc 基于 {@link BaseCommonAsyncTask} 的异步任务类
 * <p>采用弱引用持有回调 防止内存泄露</p>
 */

public abstract class BaseWeakCommonAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * Only reference to the callback; the caller must keep its own strong reference or get() may
     * return null.
     */
    private WeakReference<IAsyncTaskCallBack<Result>> iAsyncTaskCallBackWeakReference;

    protected Gson mGson = new Gson();

    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Default 404 with the network-error text from BaseCommonAsyncTask.
     */
    protected ErrorItem errorItem = new ErrorItem(404, BaseCommonAsyncTask.NET_ERROR);

    protected GsonParse gsonParse = new GsonParse();

    public BaseWeakCommonAsyncTask(IAsyncTaskCallBack<Result> iAscTaskCallBack) {
        this.iAsyncTaskCallBackWeakReference = new WeakReference<>(iAscTaskCallBack);
    }

    @Override
    protected void onPostExecute(final Result result) {
        //增加判空
        if (iAsyncTaskCallBackWeakReference != null) {
            final IAsyncTaskCallBack<Result> iAsyncTaskCallBack = iAsyncTaskCallBackWeakReference.get();
            //再次判空
            if (iAsyncTaskCallBack != null) {
                // instanceof is false for null, so a null result takes the default-error branch
                // below.
                if (result instanceof BaseBean) {
                    // Same rule: errno 0 is success, and any other errno overwrites errorItem's
                    // code and message first.
                    if (((BaseBean) result).getErrno() == 0) {
                        iAsyncTaskCallBack.doAfterAscTaskSuccess(result);
                    } else {
                        errorItem.setCode(((BaseBean) result).getErrno());
                        errorItem.setMessage(((BaseBean) result).getContent());
                        iAsyncTaskCallBack.doAfterAscTaskError(errorItem);
                    }
                } else {
                    iAsyncTaskCallBack.doAfterAscTaskError(errorItem);
                }
            }
        }
    }
}
