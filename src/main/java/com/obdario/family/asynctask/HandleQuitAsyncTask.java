/*
 * Sends a quit-handling request on a background thread and delivers the reply text to a callback.
 * The body is used only when the request succeeds and the status is 200. Otherwise, or when the
 * body is empty, the result is the empty string, so a failure and an empty reply look the same to
 * the callback. onPostExecute puts the result under "resultStr" and reports it with code 103.
 */
package com.obdario.family.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 家族 退出处理异步task
 */

public class HandleQuitAsyncTask extends AsyncTask<String, Integer, String> {

    private IAscTaskCallBack iAscTaskCallBack = null;// 任务回调接口

    public HandleQuitAsyncTask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... params) {

        String result = null;
        // Needs four params in the order user id, id, type, reason; the fourth, the reason, is
        // forwarded unchanged to handleQuit.
        String userid = params[0];
        String id = params[1];
        String type = params[2];
        String reason = params[3];

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.handleQuit(userid, id, type, reason);
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                result = requestCallBackInfo.ServerCallBackInfo;
            }
        }
        if (StringUtil.stringEmpty(result)) {
            result = "";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {

        Map<String, Object> aoData = new HashMap<String, Object>();
        aoData.put("resultStr", result);

        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(103, aoData);
        }
    }
}
