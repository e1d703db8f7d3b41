/*
 * Fetches the car brand data and parses it into a CarBrandResult. It needs no input and ignores
 * the arguments passed to execute. It returns null when the request fails, the status is not 200
 * or the body is empty.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.me.model.result.CarBrandResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 获取汽车品牌数据
 */
public class CarBrandAsyncTask extends BaseCommonAsyncTask<String, Integer, CarBrandResult> {

    public CarBrandAsyncTask(IAsyncTaskCallBack<CarBrandResult> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected CarBrandResult doInBackground(String... params) throws JSONException {
        // result starts as the empty string, so a failed request or a non-200 status reaches the
        // isEmpty check with an empty value and returns null.
        String result = "";
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getCarBrandData();
        if (requestCallBackInfo.RequestStatus && 200 == requestCallBackInfo.ServerStatusCode) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        } else {
            return mGsonParse.fromJson(result, CarBrandResult.class);
        }
    }
}
