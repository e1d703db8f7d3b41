/*
 * Requests one page of a ranking list with parameters in the order type, offset and limit, and
 * returns the raw response as a JSONObject. It returns null for a failed request, a non-200
 * status, a null body or text that is not a JSON object.
 */
package com.obdario.ranking.asynctask;

import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求排行榜的列表
 */
public class RequestRankingUserListTask extends SimpleAsyncTask<String, Void, JSONObject> {

    @Override
    protected JSONObject doInBackground(String... params) {
        // Fewer than three parameters throw ArrayIndexOutOfBoundsException here, before any
        // request is made.
        AppLogs.PrintLog("RequestRankingUserListTask", "type = " + params[0] + " offset = " + params[1] + " limit = " + params[2]);
        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.requestRankList(params[0], params[1], params[2]);
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            if (info.ServerCallBackInfo != null) {
                try {
                    return new JSONObject(info.ServerCallBackInfo);
                } catch (JSONException e) {
                }
            }
        }
        return null;
    }
}
