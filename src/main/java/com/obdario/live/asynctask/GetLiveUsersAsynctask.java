/*
 * Queries the online users of a live room through HttpInterfaceUri.getLiveUsers. doInBackground
 * requires the room id and fills offset, limit and type from later parameters only if they are
 * present, otherwise with empty strings. It returns the status 200 body or an empty string.
 * onPostExecute reports the result under resultStr, using the task id given to the constructor
 * rather than a fixed code.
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
 * @ClassName: GetLiveUsersAsynctask
 * @Description: 获取直播间在线用户
 */
public class GetLiveUsersAsynctask  extends AsyncTask<String,Integer,String>
{
    private static final String TAG = "GetRoomUsersAsynctask";
    private IAscTaskCallBack iAscTaskCallBack = null;
    /**
     * A value of -1 or less makes onPostExecute skip the callback entirely.
     */
    private int taskid=-1;
    private int error=-1;

    public GetLiveUsersAsynctask(IAscTaskCallBack iAscTaskCallBack,int id) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.taskid=id;
    }

    @Override
    protected String doInBackground(String... params)
    {
        String ServerCallBackInfo = null;

        // params[0] is required, and the checks below only decide the optional slots. For example,
        // execute(room) sends offset, limit and type as "", while execute(room, "20") sends offset
        // 20 with limit and type empty.
        String room_id = params[0];
        String offset = "";
        String limit = "";
        String type = "";
        if ((params != null) && (params.length > 1)) {
            offset = params[1];
        }
        if ((params != null) && (params.length > 2)) {
            limit = params[2];
        }
        if ((params != null) && (params.length > 3)) {
            type = params[3];
        }

        HttpNet.RequestCallBackInfo ri = HttpInterfaceUri.getLiveUsers(room_id, offset, limit, type);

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
            if(taskid>-1){
                this.iAscTaskCallBack.doAfterAscTask( taskid, resultMap);
            }
        }
    }
}
