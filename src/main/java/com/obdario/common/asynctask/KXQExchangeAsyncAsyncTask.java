/*
 * Sends an exchange request for the item id given to the constructor and parses the JSON reply
 * into an ExchangeBean. A reply with a non-zero errno is attached to errorItem as its tag and is
 * still returned.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.entity.ExchangeBean;

/**
 * 兑换
 */
public class KXQExchangeAsyncAsyncTask extends BaseCommonAsyncTask<String, Integer, ExchangeBean> {

    private String id;

    public KXQExchangeAsyncAsyncTask(IAsyncTaskCallBack<ExchangeBean> iAscTaskCallBack , String id) {
        super(iAscTaskCallBack);
        this.id = id;
    }

    @Override
    protected ExchangeBean doInBackground(String... strings) {
        String msg = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.exchange(id);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            msg = requestCallBackInfo.ServerCallBackInfo;
        }
        // Null comes back when the request fails, the status is not 200 or the body is empty.
        // Otherwise the parsed bean is returned even when it reports an error, so callers must
        // check errno.
        if (StringUtils.isNotEmpty(msg)) {
            ExchangeBean obj = mGsonParse.fromJson(msg, ExchangeBean.class);
            if (obj != null && obj.getErrno() != 0) {
                errorItem.setTag(obj);
            }
            return obj;
        }

        return null;
    }
}
