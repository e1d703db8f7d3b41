/*
 * Sends one room id to HttpInterfaceUri.cancelapplymic and reports the server's answer to a
 * callback. doInBackground takes the room id from the first parameter, keeps the response body
 * only when the request succeeded with HTTP status 200, and returns that body or an empty string.
 * onPostExecute puts the string under the key resultStr and passes the map to the stored callback
 * with code 103, by which the callback tells this result apart.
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
 * @ClassName: CancelApplymicAsyncTask
 * @Description: 取消连麦
 */
public class CancelApplymicAsyncTask extends AsyncTask<String, Integer, String>
{
    private IAscTaskCallBack iAscTaskCallBack = null;

    public CancelApplymicAsyncTask(IAscTaskCallBack iAscTaskCallBack)
    {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... param)
    {
        String ServerCallBackInfo = null;
        String roomid = param[0];

        HttpNet.RequestCallBackInfo ri = HttpInterfaceUri.cancelapplymic(roomid);

        // A failed request or any other status leaves the body null for the empty check below.
        if (ri.RequestStatus && ri.ServerStatusCode == 200)
        {
            ServerCallBackInfo = ri.ServerCallBackInfo;
        }

        if (StringUtil.stringEmpty(ServerCallBackInfo))
        {
            return "";
        } else
        {
            return ServerCallBackInfo;
        }
    }

    @Override
    protected void onPostExecute(String ski)
    {
        String resultStr = ski;

        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("resultStr", resultStr);
        if (this.iAscTaskCallBack != null)
        {
            this.iAscTaskCallBack.doAfterAscTask(103, resultMap);
        }
    }
}
