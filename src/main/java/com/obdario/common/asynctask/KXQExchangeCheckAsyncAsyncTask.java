/*
 * Checks with the server, through exchange_check, whether the item id given to the constructor can
 * be exchanged. It returns the parsed ExchangeCheckBean.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.entity.ExchangeCheckBean;

/**
 * 兑换校验
 */
public class KXQExchangeCheckAsyncAsyncTask extends BaseCommonAsyncTask<String, Integer, ExchangeCheckBean> {

    private String id;

    public KXQExchangeCheckAsyncAsyncTask(IAsyncTaskCallBack<ExchangeCheckBean> iAscTaskCallBack , String id) {
        super(iAscTaskCallBack);
        this.id = id;
    }

    @Override
    protected ExchangeCheckBean doInBackground(String... strings) {
        String msg = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.exchange_check(id);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            msg = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(msg)) {
            ExchangeCheckBean obj = mGsonParse.fromJson(msg, ExchangeCheckBean.class);
            // A non-zero errno puts the bean on errorItem as its tag before it is returned, so the
            // error details travel with the failure. A failed request, a non-200 status or an
            // empty body yields null.
            if (obj != null && obj.getErrno() != 0) {
                errorItem.setTag(obj);
            }
            return obj;
        }

        return null;
    }
}
