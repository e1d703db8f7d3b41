/*
 * Fetches recharge popup data in the background with one request built from the params string
 * given to the constructor, then parses the JSON body into a GetRechargePopupBean. A failed
 * request, a non-200 status or an empty body each give null.
 */
package com.obdario.pay.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.pay.model.GetRechargePopupBean;

import org.json.JSONException;

/**
 * 获取充值的数据
 */
public class GetRechargePopupAsyncTask extends BaseCommonAsyncTask<String, Integer,GetRechargePopupBean > {


    private String params;

    public GetRechargePopupAsyncTask(IAsyncTaskCallBack<GetRechargePopupBean> iAscTaskCallBack, String params) {
        super(iAscTaskCallBack);
        this.params = params;
    }

    @Override
    protected GetRechargePopupBean doInBackground(String... params) throws JSONException {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getRechargePopupData(this.params);
        // Both the transport flag and the HTTP status must pass before the body is read; otherwise
        // null is returned and no parsing is tried.
        if (!requestCallBackInfo.RequestStatus || requestCallBackInfo.ServerStatusCode != 200) {
            return null;
        }
        String result = requestCallBackInfo.ServerCallBackInfo;
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        return new GsonParse().fromJson(result, GetRechargePopupBean.class);
    }

}
