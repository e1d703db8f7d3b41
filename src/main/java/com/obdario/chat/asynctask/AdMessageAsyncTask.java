/*
 * Loads the ad message in the background and parses it into an AdMessageBean. It then routes the
 * result to the caller's callback by its error number itself, instead of leaving delivery to the
 * base task.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.entity.AdMessageBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 消息广告消息异步获取
 */

public class AdMessageAsyncTask extends BaseCommonAsyncTask<String, Integer, AdMessageBean> {

    public AdMessageAsyncTask(IAsyncTaskCallBack<AdMessageBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected AdMessageBean doInBackground(String... args) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.adMessage();
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        // No body means a null result, which onPostExecute then drops without calling back.
        if (StringUtils.isEmpty(result))
            return null;

        return mGsonParse.fromJson(result, AdMessageBean.class);
    }
    /**
     * Does not call super. Errno 0 goes to doAfterAscTaskSuccess. Any other errno, for example 3,
     * is copied with the content text into the inherited errorItem and sent to
     * doAfterAscTaskError. A null result or a null callback triggers neither.
     */
    @Override
    protected void onPostExecute(AdMessageBean result) {
        if (iAscNewTaskCallBack != null && result != null) {
            if (result.getErrno() == 0) {
                iAscNewTaskCallBack.doAfterAscTaskSuccess(result);
            } else {
                errorItem.setCode(result.getErrno());
                errorItem.setMessage(result.getContent());
                iAscNewTaskCallBack.doAfterAscTaskError(errorItem);
            }
        }
    }
}
