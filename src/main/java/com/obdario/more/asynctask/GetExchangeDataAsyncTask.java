/*
 * Fetches exchange data from the server on a background thread and parses it into an
 * ExchangeDataBean with the base class's mGsonParse; the callback goes to the BaseCommonAsyncTask
 * constructor.
 */
package com.obdario.more.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.entity.ExchangeDataBean;

import org.json.JSONException;

/**
 * 描述：获取兑换数据异步类
 */

public class GetExchangeDataAsyncTask extends BaseCommonAsyncTask<Void, Void, ExchangeDataBean> {

    public GetExchangeDataAsyncTask(IAsyncTaskCallBack<ExchangeDataBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected ExchangeDataBean doInBackground(Void... voids) throws JSONException {
        // Stays "" unless the request completed with status 200, so the stringEmpty check below
        // turns any failure into a null result.
        String result = "";
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.getExchangeData();
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            result = callBackInfo.ServerCallBackInfo;
        }
        if (!StringUtils.stringEmpty(result)) {
            ExchangeDataBean exchangeDataBean = mGsonParse.fromJson(result, ExchangeDataBean.class);
            return exchangeDataBean;
        }
        return null;
    }
}
