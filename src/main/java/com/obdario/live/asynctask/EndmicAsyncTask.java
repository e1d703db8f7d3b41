/*
 * Calls HttpInterfaceUri.endMic for the room id given as the only parameter and returns the
 * response body when the request succeeded with status 200, or an empty string otherwise.
 * onPostExecute places that string under resultStr and hands the map to the callback with code
 * 104; with a null callback the result is dropped.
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
 * @ClassName: EndmicAsyncTask
 * @Description: 结束连麦
 */
public class EndmicAsyncTask extends AsyncTask<String, Integer, String>
{
    private IAscTaskCallBack iAscTaskCallBack = null;

    public EndmicAsyncTask(IAscTaskCallBack iAscTaskCallBack)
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

        HttpNet.RequestCallBackInfo ri = HttpInterfaceUri.endMic(roomid);

        // The body is kept only for a successful request with status 200; any other outcome leaves
        // it null.
        if (ri.RequestStatus && ri.ServerStatusCode == 200)
        {
            ServerCallBackInfo = ri.ServerCallBackInfo;
        }

        if (StringUtil.stringEmpty(ServerCallBackInfo)) {
            return "";
        } else {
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
            this.iAscTaskCallBack.doAfterAscTask(104, resultMap);
        }
    }
}
