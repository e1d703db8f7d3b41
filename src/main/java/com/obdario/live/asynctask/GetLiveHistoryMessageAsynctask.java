/*
 * Loads a room's history messages through HttpInterfaceUri.getLiveHistoryMessageList, using the
 * room id from the first parameter. The body of a successful status 200 response is returned, or
 * an empty string when the check finds it empty. onPostExecute passes the string under resultStr
 * to the callback with code 110.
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
 * @ClassName: GetLiveHistoryMessageAsynctask
 * @Description: 获取直播间历史消息
 */
public class GetLiveHistoryMessageAsynctask extends AsyncTask<String,Integer,String>
{
    private static final String TAG = "JoinLiveRoomAsynctask";
    private IAscTaskCallBack iAscTaskCallBack = null;

    public GetLiveHistoryMessageAsynctask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected String doInBackground(String... params)
    {
        String ServerCallBackInfo = null;

        String roomid = params[0];

        HttpNet.RequestCallBackInfo ri = HttpInterfaceUri.getLiveHistoryMessageList(roomid);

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
    protected void onPostExecute(String result)
    {
        String resultStr = result;

        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("resultStr", resultStr);
        if (this.iAscTaskCallBack != null)
        {
            // Called only when a callback was supplied to the constructor. Code 110 is fixed for
            // every result of this task, so the callback tells outcomes apart by the string in
            // resultStr.
            this.iAscTaskCallBack.doAfterAscTask(110, resultMap);
        }
    }
}
