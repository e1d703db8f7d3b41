/*
 * Sends the air-drop creation request given at construction and parses the reply into
 * CallAirDropResult on a background thread. The request is held by reference from the constructor
 * until doInBackground runs, so changes made to that object before execution are included in what
 * is sent.
 */
package com.obdario.airdrop.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.airdrop.entity.CallAirDropResult;
import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 发起天降组局请求
 * 返回 CallAirDropResult
 */
public class CallAirDropAsyncTask extends BaseCommonAsyncTask<String, Integer, CallAirDropResult> {

    private CallAirDropRequest request;

    public CallAirDropAsyncTask(IAsyncTaskCallBack<CallAirDropResult> iAscTaskCallBack, CallAirDropRequest request) {
        super(iAscTaskCallBack);
        this.request = request;
    }

    @Override
    protected CallAirDropResult doInBackground(String... strings) throws JSONException {

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.callAirDrop(request);

        String result = "";

        // A failed request or any status other than 200 leaves result empty, which makes the task
        // return null instead of a parsed object.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        return StringUtils.isEmpty(result) ? null : mGsonParse.fromJson(result, CallAirDropResult.class);
    }
}
