/*
 * Submits feedback on a background thread and, in onPostExecute, hands the raw server reply to the
 * callback.
 */
package com.obdario.more.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.activity.SetFanngkActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 访问服务器异步类
 *
 */
public class CommitFeedBackAsynctask extends AsyncTask<String, Void, String> {

    private IAscTaskCallBack iAscTaskCallBack = null;

    public CommitFeedBackAsynctask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        // Needs at least two execute arguments, passed to setFeedBack in order; with fewer, the
        // array access throws ArrayIndexOutOfBoundsException.
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.setFeedBack(params[0], params[1]);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            result = callBackInfo.ServerCallBackInfo;
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // result is null when the request failed or the status was not 200, and it is still put
        // under the "result" key.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("result", result);
        // The callback runs only when it is a SetFanngkActivity and is called with code 1; any
        // other callback is never notified.
        if (iAscTaskCallBack != null && iAscTaskCallBack instanceof SetFanngkActivity)
            iAscTaskCallBack.doAfterAscTask(1, map);
    }
}
