/*
 * Base task that splits a finished result into success or error callbacks on an
 * IAsyncTaskCallBack, judged by the BaseBean errno; subclasses get Gson, GsonParse and a default
 * error item.
 */
package com.rensavio.obdario.commonlibrary.asynctask;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.google.gson.Gson;

/**
 * 网络请求的异步任务
 * <p>
 *     通过IAsyncTaskCallBack分别回调成功和错误结果
 * </p>
 *
 */

public abstract class BaseCommonAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public static final String NET_ERROR = "网络异常，请检查网络";

    protected IAsyncTaskCallBack<Result> iAscNewTaskCallBack = null;
    /**
     * @Deprecated 统一使用GsonParse进行解析
     */
    @Deprecated
    protected Gson mGson = new Gson();

    protected final String TAG = this.getClass().getSimpleName();

    /**
     * One error object per task: it starts as code 404 with NET_ERROR, and the errno branch
     * overwrites its code and message.
     */
    protected ErrorItem errorItem = new ErrorItem(404, NET_ERROR);

    protected GsonParse mGsonParse = new GsonParse();

    public BaseCommonAsyncTask(IAsyncTaskCallBack iAscTaskCallBack) {
        this.iAscNewTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected void onPostExecute(Result result) {
        // errno 0 means success; e.g. errno 5 sends an error with code 5 and the bean's content as
        // the message.
        if (iAscNewTaskCallBack != null && result != null && result instanceof BaseBean) {
            // 确保BaseBean才能进入
            if (((BaseBean)result).getErrno() == 0) {
                iAscNewTaskCallBack.doAfterAscTaskSuccess(result);
            } else {
                errorItem.setCode(((BaseBean)result).getErrno());
                errorItem.setMessage(((BaseBean)result).getContent());
                iAscNewTaskCallBack.doAfterAscTaskError(errorItem);
            }
        } else if (iAscNewTaskCallBack != null) {
            iAscNewTaskCallBack.doAfterAscTaskError(errorItem);
        }
    }
}
