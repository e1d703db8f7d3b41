/*
 * Sends the commit-finish-task request for the id string in params[0] on a background thread and
 * reports a Boolean to a callback. doInBackground calls the server and parses the reply body to a
 * boolean. onPostExecute puts that value under the key "result" and passes it to the callback with
 * the task id given at construction.
 */
package com.obdario.more.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：提交任务是否完成
 */
public class CommitFinishTaskAsynctask extends AsyncTask<String, Void, Boolean> {
    private IAscTaskCallBack iAscTaskCallBack = null;
    /**
     * Callback id passed to doAfterAscTask; the default 7 is always replaced by the constructor
     * argument.
     */
    private int taskId = 7;

    public CommitFinishTaskAsynctask(IAscTaskCallBack iAscTaskCallBack, int taskId) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.taskId = taskId;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.CommitFinishTask(params[0]);
        // Only a completed request with status 200 is parsed; any other outcome, or a reply that
        // parses to false, falls through to return false.
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            ParseServerInfo parseServerInfo = new ParseServerInfo();
            boolean suc = parseServerInfo.parseToBoolean(callBackInfo.ServerCallBackInfo);
            AppLogs.PrintLog("devlog", "领取是否成功="+suc);
            if (suc) {
                return suc;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("result", result);

        // With a null callback the result is dropped silently.
        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(taskId, params);
        }
    }
}
