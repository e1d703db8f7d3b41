/*
 * Runs one of four requests chosen by taskId and hands the raw response text to the callback under
 * the key "result", with the same taskId.
 */
package com.obdario.more.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取喜欢列表
 */
public class GetLikeListAsynctask extends AsyncTask<String, String, String> {
    private IAscTaskCallBack iAscTaskCallBack = null;
    private int taskId;

    public GetLikeListAsynctask(IAscTaskCallBack iAscTaskCallBack, int taskId) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.taskId = taskId;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = "";
        HttpNet.RequestCallBackInfo requestCallBackInfo = null;
        // Both arguments are read by index, so at least two must be passed even for requests that
        // ignore the second; only 1002 uses lasttime.
        String userid = params[0];
        String lasttime = params[1];

        // Any taskId other than 1001 to 1004 sends nothing and leaves requestCallBackInfo null, so
        // the result stays "".
        if (taskId == 1001) {
            requestCallBackInfo = HttpInterfaceUri.RequestILikelist(userid);
        } else if (taskId == 1002) {
            requestCallBackInfo = HttpInterfaceUri.RequestIMatchedlist("", userid, lasttime);
        } else if (taskId == 1003) {
            requestCallBackInfo = HttpInterfaceUri.RequestDelfavorite(userid);
        } else if (taskId == 1004) {
            requestCallBackInfo = HttpInterfaceUri.RequestDelfavorited(userid);
        }

        if (requestCallBackInfo != null && requestCallBackInfo.RequestStatus
                && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        // An empty string stands for every failure, so callers cannot tell it from an empty body.
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        Map<String, Object> map = new HashMap();
        map.put("result", result);
        // The callback runs whatever the result, including the empty string.
        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(taskId, map);
        }
    }
}
