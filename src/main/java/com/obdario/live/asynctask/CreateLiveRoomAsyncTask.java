/*
 * Creates a live room through HttpInterfaceUri.createLiveRoom and hands the raw response to a
 * callback. The constructor chosen decides whether callId and liveModel are filled; any left out
 * stays null and is still passed to the request. doInBackground reads user id, room name, target
 * uid and live type from the first four parameters, plus an optional fifth source value. It
 * returns the status 200 body or an empty string, and onPostExecute reports it under resultStr
 * with code 101.
 */
package com.obdario.live.asynctask;

import android.content.Context;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: CreateLiveRoomAsyncTask
 * @Description: 创建直播间
 */
public class CreateLiveRoomAsyncTask extends AsyncTask<String, Integer, String>
{
    private IAscTaskCallBack iAscTaskCallBack = null;
    private Context mContext;
    private String callId;
    private String liveModel;

    /**
     * Leaves callId and liveModel null, so the request is sent with both unset.
     */
    public CreateLiveRoomAsyncTask(Context context,IAscTaskCallBack iAscTaskCallBack)
    {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.mContext = context;
    }

    public CreateLiveRoomAsyncTask(IAscTaskCallBack iAscTaskCallBack, Context mContext, String callId) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.mContext = mContext;
        this.callId = callId;
    }

    public CreateLiveRoomAsyncTask(IAscTaskCallBack iAscTaskCallBack, Context mContext,
                                   String callId,String liveModel) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.mContext = mContext;
        this.callId = callId;
        this.liveModel = liveModel;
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
        // At least four parameters are required; fewer throw ArrayIndexOutOfBoundsException before
        // any request is made.
        String userid = param[0];//必传
        String roomname = param[1];//必传
        String touid = param[2];
        String live_type = param[3]; // 必传

        // 来源参数可选
        String comefrom = "";
        // With exactly four parameters comefrom stays ""; with five or more only param[4] is used,
        // e.g. execute(uid, name, touid, type, "square") sends "square" and ignores anything after
        // it.
        if (param.length > 4) {
            comefrom = param[4];
        }

        HttpNet.RequestCallBackInfo ri = HttpInterfaceUri.createLiveRoom(userid, roomname, touid, live_type, liveModel,comefrom,callId);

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

            this.iAscTaskCallBack.doAfterAscTask(101, resultMap);
        }
    }
}
