/*
 * Fetches the invite list through HttpInterfaceUri.invite_list and passes the raw response text to
 * the callback under "resultStr", or "" when nothing usable came back. The task id given to the
 * constructor decides whether the callback is notified at all.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class InviteedListAsyncTask extends AsyncTask<String, Integer, String> {
    private IAscTaskCallBack iAscTaskCallBack = null;
    /**
     * There is no fallback id as in InitLiveAsyncTask, so a negative id means the callback is
     * never called.
     */
    private int              taskID           = -1;       // 任务ID

    public InviteedListAsyncTask(IAscTaskCallBack iAscTaskCallBack,int id) {
        super();
        this.iAscTaskCallBack = iAscTaskCallBack;
        taskID = id;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        HttpNet.RequestCallBackInfo rcbi = HttpInterfaceUri.invite_list();
        if (rcbi.RequestStatus && rcbi.ServerStatusCode == 200) {
            result = rcbi.ServerCallBackInfo;
        }
        // A failed or non-200 request leaves result null; StringUtil.stringEmpty decides whether
        // "" is returned in its place.
        if (StringUtil.stringEmpty(result)) {
            return "";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String resultStr) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("resultStr", resultStr);
        if (iAscTaskCallBack != null) {
            // Example: id 0 notifies the callback, and id -1 drops the result.
            if (taskID > -1) {
                iAscTaskCallBack.doAfterAscTask(taskID, resultMap);
            }
        }
    }
}
