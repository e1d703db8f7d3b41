/*
 * Sends the exchange check request for the given id and parses the reply into an
 * ExchangeCheckBean. A reply with a non-zero errno is both returned and set as errorItem's tag.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.entity.ExchangeCheckBean;

public class ExchangeMoneyCheckAsyncAsyncTask extends BaseCommonAsyncTask<String, Integer, ExchangeCheckBean> {

    private String id;

    public ExchangeMoneyCheckAsyncAsyncTask(IAsyncTaskCallBack<ExchangeCheckBean> iAscTask, String id) {
        super(iAscTask);
        this.id = id;
    }

    @Override
    protected ExchangeCheckBean doInBackground(String... strings) {
        String result = null;
        ExchangeCheckBean data = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.exchangeMoneyCheck(id);
        // Only a successful request with status 200 fills result; any other outcome leaves it
        // null.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        // Parsing is skipped for a null or empty body, so the task then returns null.
        if (StringUtils.isNotEmpty(result)) {
            data = mGsonParse.fromJson(result, ExchangeCheckBean.class);

            if (data != null) {
                // The bean with a non-zero errno is still returned. Putting it on errorItem lets
                // the error handling read its fields.
                if (data.getErrno() != 0) {
                    errorItem.setTag(data);
                }
            }
        }

        return data;
    }

}
