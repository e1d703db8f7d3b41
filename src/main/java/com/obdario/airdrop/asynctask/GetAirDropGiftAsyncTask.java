/*
 * Claims the air-drop gift for the id given at construction and parses the reply as a generic
 * BaseBean on a background thread. The result is handed to the callback held by the base task.
 */
package com.obdario.airdrop.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 收下天降横财礼物
 * 返回 BaseBean
 */
public class GetAirDropGiftAsyncTask extends BaseCommonAsyncTask<String, Integer, BaseBean> {


    /**
     * Set once in the constructor; doInBackground reads it and ignores the arguments passed to
     * execute.
     */
    private String airDropId;

    public GetAirDropGiftAsyncTask(IAsyncTaskCallBack<BaseBean> iAscTaskCallBack, String airDropId) {
        super(iAscTaskCallBack);
        this.airDropId = airDropId;
    }

    @Override
    protected BaseBean doInBackground(String... strings) throws JSONException {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getAirDropGift(airDropId);

        String result = "";
        // A failed request or a status other than 200 leaves result empty, so the task returns
        // null rather than a BaseBean.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        return StringUtils.isEmpty(result) ? null : mGsonParse.fromJson(result, BaseBean.class);
    }
}
