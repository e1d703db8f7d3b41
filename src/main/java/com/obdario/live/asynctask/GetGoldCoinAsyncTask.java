/*
 * Sends the single parameter to HttpInterfaceUri.getgold and reports the response to a callback.
 * doInBackground keeps the body only when the request succeeded with status 200 and returns it or
 * an empty string. onPostExecute puts that under resultStr and calls the callback with code 12,
 * doing nothing when no callback was given.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: GetGoldCoinAsyncTask
 * @Description: 获取用户金币
 */
public class GetGoldCoinAsyncTask extends AsyncTask<String, Integer, String> {
    private IAscTaskCallBack iAscTaskCallBack = null;

    public GetGoldCoinAsyncTask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... param) {
        String ServerCallBackInfo = null;
        String getdata = param[0];
        HttpNet.RequestCallBackInfo ri = HttpInterfaceUri.getgold(getdata);

        // A failure or a status other than 200 leaves the body null; what reaches the callback is
        // then decided by the empty check.
        if (ri.RequestStatus && ri.ServerStatusCode == 200) {
            ServerCallBackInfo = ri.ServerCallBackInfo;
        }

        if (StringUtil.stringEmpty(ServerCallBackInfo)) {
            return "";
        } else {
            return ServerCallBackInfo;
        }
    }

    @Override
    protected void onPostExecute(String ski) {
        String resultStr = ski;

        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("resultStr", resultStr);
        if (this.iAscTaskCallBack != null) {
            this.iAscTaskCallBack.doAfterAscTask(12, resultMap);
        }
    }
}
