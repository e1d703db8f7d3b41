/*
 * Requests live-init data with HttpInterfaceUri.initlive and hands the raw response text to the
 * callback in a map under "resultStr". The two constructors differ only in the task id. The
 * one-argument form leaves taskid at -1, and onPostExecute then reports under the fixed id 103.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class InitLiveAsyncTask extends AsyncTask<String, Integer, String> {
    private IAscTaskCallBack iAscTaskCallBack = null;
    /**
     * -1 means no id was given; any value of 0 or more is used as given.
     */
    private int              taskid           = -1;

    public InitLiveAsyncTask(IAscTaskCallBack iAscTaskCallBack) {
        super();
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    public InitLiveAsyncTask(IAscTaskCallBack iAscTaskCallBack, int taskid) {
        super();
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.taskid = taskid;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        HttpNet.RequestCallBackInfo rcbi = HttpInterfaceUri.initlive();
        if (rcbi.RequestStatus && rcbi.ServerStatusCode == 200) {
            result = rcbi.ServerCallBackInfo;
        }
        // result stays null unless the request succeeded with HTTP 200; whatever
        // StringUtil.stringEmpty rejects is replaced by "".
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
            // Example: new InitLiveAsyncTask(cb, 5) reports with id 5, while new
            // InitLiveAsyncTask(cb) reports with 103.
            if (taskid > -1) {
                iAscTaskCallBack.doAfterAscTask(taskid, resultMap);
            } else {
                iAscTaskCallBack.doAfterAscTask(103, resultMap);
            }
        }
    }
}
