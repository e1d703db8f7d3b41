/*
 * Fetches the car models for one brand id, fixed at construction, and parses them into a
 * CarModelResult. It returns null when the request fails, the status is not 200 or the body is
 * empty.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.me.model.result.CarModelResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 根据品牌获取型号
 */
public class CarModelAsyncTask extends BaseCommonAsyncTask<String, Integer, CarModelResult> {

    private String brandId;
    /**
     * brandId is stored without validation and passed unchanged to getCarModelData.
     */
    public CarModelAsyncTask(IAsyncTaskCallBack<CarModelResult> iAscTaskCallBack, String brandId) {
        super(iAscTaskCallBack);
        this.brandId = brandId;
    }

    @Override
    protected CarModelResult doInBackground(String... params) throws JSONException {
        // result starts as the empty string, so any failed or non-200 request ends in the isEmpty
        // branch and returns null.
        String result = "";
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getCarModelData(brandId);
        if (requestCallBackInfo.RequestStatus && 200 == requestCallBackInfo.ServerStatusCode) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        } else {
            return mGsonParse.fromJson(result, CarModelResult.class);
        }
    }

}
