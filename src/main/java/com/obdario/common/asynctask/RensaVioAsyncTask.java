/*
 * Template for network tasks. doInBackground runs beforeRequest, the subclass's request,
 * afterRequest, parseResult and then afterParseResult, and onPostExecute routes the parsed value
 * to an AsyncTaskCallback. Subclasses must supply request and parseResult and may override the
 * four hooks. A null result is reported through errorItem, which starts as code 404 with the
 * network message and is overwritten with the errno and content of any error reply.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * Comments：The AsyncTask Of Network Request
 *
 */
public abstract class RensaVioAsyncTask<Result> extends com.rensavio.obdario.commonlibrary.asynctask.AsyncTask<Void, Void, Result> {
    private static final String NET_ERROR = "网络异常，请检查网络";

    protected final String TAG = getClass().getSimpleName();

    private AsyncTaskCallback<Result> callback;

    protected GsonParse mGsonParse;

    /**
     * One instance per task. onPostExecute changes it for error replies, so a callback that keeps
     * a reference sees the latest values.
     */
    protected ErrorItem errorItem = new ErrorItem(404, NET_ERROR);

    public interface AsyncTaskCallback<Result> {
        void onSuccess(Result data);

        void onError(ErrorItem errorItem);
    }

    public RensaVioAsyncTask(AsyncTaskCallback<Result> callback) {
        this.callback = callback;
        mGsonParse = new GsonParse();
    }

    @Override
    protected Result doInBackground(Void... params) throws JSONException {
        String result = "";
        Result bean = null;

        beforeRequest();

        HttpNet.RequestCallBackInfo requestCallBackInfo = request();

        // A null RequestCallBackInfo, a failed request or a non-200 status leaves result as the
        // empty string.
        if (requestCallBackInfo != null && requestCallBackInfo.RequestStatus){
            if (requestCallBackInfo.ServerStatusCode == 200) {
                result = requestCallBackInfo.ServerCallBackInfo;
            }
        }

        // Runs even when the request failed, and then receives "", so an override can supply a
        // body; its return value replaces result.
        result = afterRequest(result);

        if (!StringUtil.stringEmpty(result)) {
            beforeParseResult(result);
            bean = parseResult(result);
            // afterParseResult is skipped when parseResult returns null.
            if (null != bean) {
                afterParseResult(bean, result);
            }
        }
        return bean;
    }

    /**
     * Is called before executing request.
     */
    protected void beforeRequest() {
    }

    /**
     * Is called after executing request.
     */
    protected String afterRequest(String result) {
        return result;
    }

    /**
     * Is called before executing parseResult.
     */
    protected void beforeParseResult(String result) {
    }

    /**
     * Is called after executing parseResult.
     */
    protected void afterParseResult(Result bean, String result) {
    }

    @Override
    protected void onPostExecute(Result result) {
        if (callback == null) {
            return;
        }

        // Null from any cause, including a parse failure, is reported with the default 404 network
        // error.
        if (null == result) {
            callback.onError(errorItem);
        } else if (result instanceof BaseBean) {
            BaseBean baseBean = (BaseBean) result;
            // Errno 0 counts as success. For example, errno 5 with content "x" sets errorItem to
            // code 5 and message "x" before onError is called.
            if (baseBean.getErrno() == 0) {
                callback.onSuccess(result);
            } else {
                errorItem.setCode(baseBean.getErrno());
                errorItem.setMessage(baseBean.getContent());
                callback.onError(errorItem);
            }
        } else {
            // Results that are not BaseBean carry no errno and always count as success.
            callback.onSuccess(result);
        }

    }

    /**
     * Request the Http
     */
    protected abstract HttpNet.RequestCallBackInfo request();

    /**
     * Return null to signal a parse failure; that null then reaches onError.
     */
    protected abstract Result parseResult(String result);
}
