/*
 * Fetches the air-drop list in doInBackground, off the UI thread, and parses the reply body with
 * Gson into an AirDropListResult. The callback passed to the constructor is held by
 * BaseCommonAsyncTask and receives that result.
 */
package com.obdario.airdrop.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.airdrop.entity.AirDropListResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 获取天降横财列表
 * 返回 AirDropListResult
 */
public class AirDropListAsyncTask extends BaseCommonAsyncTask<String, Integer, AirDropListResult> {

    public AirDropListAsyncTask(IAsyncTaskCallBack<AirDropListResult> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected AirDropListResult doInBackground(String... strings) throws JSONException {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getAirDropListData();

        String result = "";
        // Only a completed request that answers HTTP 200 keeps its body. Any other outcome leaves
        // result empty, so the task returns null and the callback has to treat null as a failure.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        return StringUtils.isEmpty(result) ? null : mGsonParse.fromJson(result, AirDropListResult.class);
    }
}
