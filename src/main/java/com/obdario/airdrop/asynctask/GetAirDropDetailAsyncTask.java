/*
 * Loads the detail of the air drop whose id was given at construction and parses the reply into
 * AirDropDetailResult off the UI thread. The result goes to the callback held by the base task.
 */
package com.obdario.airdrop.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.airdrop.entity.AirDropDetailResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 查看天降组局详情
 * 返回 AirDropDetailResult
 */
public class GetAirDropDetailAsyncTask extends BaseCommonAsyncTask<String, Integer, AirDropDetailResult> {

    /**
     * The id comes from the constructor and not from the arguments passed to execute.
     */
    private String airDropId;

    public GetAirDropDetailAsyncTask(IAsyncTaskCallBack<AirDropDetailResult> iAscTaskCallBack, String airDropId) {
        super(iAscTaskCallBack);
        this.airDropId = airDropId;
    }

    @Override
    protected AirDropDetailResult doInBackground(String... strings) throws JSONException {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getAirDropDetail(airDropId);

        String result = "";
        // The body is kept only on a completed request with HTTP 200. Otherwise result stays empty
        // and the callback receives null.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        return StringUtils.isEmpty(result) ? null : mGsonParse.fromJson(result, AirDropDetailResult.class);
    }
}
