/*
 * Fetches the packets for one user in the background and hands the raw server reply to a callback.
 * doInBackground takes the user id as its only parameter, calls HttpInterfaceUri.receivepackets
 * and keeps the body only when the request succeeds with HTTP 200. onPostExecute wraps the text
 * under "resultStr" and reports it with task id 100.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class ReceivepacketsAsyncTask extends AsyncTask<String, Integer, String> {
    private IAscTaskCallBack iAscTaskCallBack = null;

    public ReceivepacketsAsyncTask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        String retStr = null;
        String userid = params[0];

        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.receivepackets(userid);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            retStr = callBackInfo.ServerCallBackInfo;
        }

        // A failed request leaves retStr null. That null, and any body that StringUtil.stringEmpty
        // rejects, is replaced here so listeners receive "" instead.
        if (StringUtil.stringEmpty(retStr)) {
            retStr = "";
        }

        return retStr;
    }

    @Override
    protected void onPostExecute(String result) {

        String resultStr = result;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("resultStr", resultStr);

        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(100, map);
        }
    }

}
