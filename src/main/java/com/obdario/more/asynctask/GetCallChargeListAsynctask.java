/*
 * Fetches the call-charge settings for the type in params[0] and hands the list to the callback
 * under "result" with the constructor's task id. With no params, doInBackground returns null and
 * onPostExecute returns without calling back, while a failed request still delivers an empty list.
 */
package com.obdario.more.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.entity.CallChargeSet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function: 获取聊天价格列表
 */
public class GetCallChargeListAsynctask extends AsyncTask<String, Void, List<CallChargeSet>> {


    private IAscTaskCallBack iAscTaskCallBack;

    private int taskId = 1;
    public GetCallChargeListAsynctask(IAscTaskCallBack iAscTaskCallBack, int taskId) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.taskId = taskId;
    }

    @Override
    protected List<CallChargeSet> doInBackground(String... params) {
        // The empty default means a failed request, a non-200 status or a null body reaches the
        // callback as an empty list.
        List<CallChargeSet> list = new ArrayList<CallChargeSet>();
        if (params.length <= 0)
            return null;
        String type = params[0];
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.RequestCallChargeSet(type);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            if(callBackInfo.ServerCallBackInfo != null){
            ParseServerInfo parseServerInfo = new ParseServerInfo();
            list = parseServerInfo.parseCallChargeList(callBackInfo.ServerCallBackInfo);
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<CallChargeSet> result) {

        // Null only comes from the no-params case, so that case is silent while a network failure
        // is not.
        if(result == null){
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("result", result);

        // A null callback drops the result.
        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(taskId, params);
        }
    }
}
