/*
 * Loads one page of fans: params[0] is the offset and params[1] a last-time value, sent with an
 * empty first argument to RequestFriendfunslist. Besides the parsed UserBaseInfo list, it reads
 * the reply's "time" field into backtime. onPostExecute passes both, under "list" and "backtime",
 * to the callback with the constructor's task id.
 */
package com.obdario.more.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.json.OperateJson;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Function:获取粉丝列表
 */
public class GetFansListAsynctask extends AsyncTask<String, Integer, ArrayList<UserBaseInfo>> {

    private IAscTaskCallBack iAscTaskCallBack = null;
    /**
     * Written in doInBackground and read in onPostExecute; stays "" when the request fails, so the
     * callback then gets an empty time with an empty list.
     */
    private String backtime = "";

    private int taskId;

    public GetFansListAsynctask(IAscTaskCallBack iAscTaskCallBack, int taskId) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.taskId = taskId;
    }

    @Override
    protected ArrayList<UserBaseInfo> doInBackground(String... params) {
        String offset = params[0];
        String lasttime = params[1];
        // The empty default reaches the callback when the request fails, the status is not 200 or
        // the body is null.
        ArrayList<UserBaseInfo> list = new ArrayList<UserBaseInfo>();
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.RequestFriendfunslist("", offset, lasttime);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            if (callBackInfo.ServerCallBackInfo != null) {
                //解析出回调时间
                backtime = OperateJson.ReadJsonString(callBackInfo.ServerCallBackInfo, true).optString("time");
                ParseServerInfo parseServerInfo = new ParseServerInfo();
                list = parseServerInfo.parseFansList(callBackInfo.ServerCallBackInfo);
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<UserBaseInfo> list) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("list", list);
        params.put("backtime", backtime);//传递时间

        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(taskId, params);
        }
    }
}
