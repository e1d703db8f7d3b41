/*
 * Fetches the exchange list for the name given to the constructor and parses the JSON body into an
 * ExchangeListBean. Unlike the other exchange tasks, it neither inspects errno nor tags errorItem.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.entity.ExchangeListBean;

/**
 * 兑换列表
 */
public class KXQExchangeListAsyncAsyncTask extends BaseCommonAsyncTask<String, Integer, ExchangeListBean> {

    private String name;

    public KXQExchangeListAsyncAsyncTask(IAsyncTaskCallBack<ExchangeListBean> iAscTaskCallBack , String name) {
        super(iAscTaskCallBack);
        this.name = name;
    }

    @Override
    protected ExchangeListBean doInBackground(String... strings) {
        String msg = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.exchangeList(name);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            msg = requestCallBackInfo.ServerCallBackInfo;
        }
        // Null results from a failed request, a non-200 status or an empty body. The varargs of
        // doInBackground are never read.
        if (StringUtils.isNotEmpty(msg)) {
            ExchangeListBean productListBean = mGsonParse.fromJson(msg, ExchangeListBean.class);
            return productListBean;
        }

        return null;
    }
}
