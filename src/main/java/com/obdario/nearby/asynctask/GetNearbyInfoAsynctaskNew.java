/*
 * Fetches the nearby-user list in the background for one NearlistRequest and passes the raw server
 * text to the callback when done. doInBackground produces a string that is never null.
 * onPostExecute wraps that string in a map with the request's local-refresh flag and tags it with
 * the taskId given at construction.
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.model.bean.NearlistRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取附近的人信息
 */
public class GetNearbyInfoAsynctaskNew extends AsyncTask<String, Integer, String> {
    public static final String TAG = "GetNearbyInfoAsynctask";
    private IAscTaskCallBack iAscTaskCallBack;

    private int taskId = 0;
    private NearlistRequest nearlistRequest;

    public GetNearbyInfoAsynctaskNew(IAscTaskCallBack iAscTaskCallBack, int taskId, NearlistRequest nearlistRequest) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.taskId = taskId;
        this.nearlistRequest = nearlistRequest;
    }

    /**
     * 异步操作详情
     */
    @Override
    protected String doInBackground(String... params) {
        String result = null;
        // 服务器调用
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.RequestNearbyUserInfoNew(nearlistRequest);
        // Only a completed request with HTTP 200 yields a body; any other outcome leaves result
        // null.
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            result = callBackInfo.ServerCallBackInfo;
        }
        // Null and empty bodies both become "", so the callback never finds null under resultStr.
        if (StringUtil.stringEmpty(result)) {
            return "";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String resoutStr) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("resultStr", resoutStr);
        // False when no request was supplied, which avoids dereferencing null here.
        data.put("isLocalRefresh", nearlistRequest != null && nearlistRequest.isLocalRefresh());
        if (null != iAscTaskCallBack) {
            iAscTaskCallBack.doAfterAscTask(taskId, data);
        }
    }
}
