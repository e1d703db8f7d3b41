/*
 * Submits an order built from OrderCommitParams through HttpInterfaceUri.PayYiDongLianTongMoney
 * and parses the reply into an OrderCommitBean. The params are captured at construction, so
 * strings passed to execute are unused. A bean is returned only for a successful 200 response with
 * a non-empty body; otherwise the result is null.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.entity.OrderCommitBean;
import com.obdario.model.entity.OrderCommitParams;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

public class OrderCommitAsyncTask extends BaseCommonAsyncTask<String, Integer, OrderCommitBean> {

    /**
     * Stored as a reference, not a copy, so changes the caller makes before the request is built
     * are sent.
     */
    private OrderCommitParams params;

    public OrderCommitAsyncTask(OrderCommitParams params  ,IAsyncTaskCallBack<OrderCommitBean> iAsyncTaskActionBack) {
        super(iAsyncTaskActionBack);
        this.params = params;
    }

    @Override
    protected OrderCommitBean doInBackground(String... strings) {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.PayYiDongLianTongMoney(params);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            OrderCommitBean productListBean = mGsonParse.fromJson(result, OrderCommitBean.class);
            return productListBean;
        }
        return null;
    }

}
