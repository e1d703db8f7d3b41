/*
 * Reports a payment result for one product id through HttpInterfaceUri.payCallBack and parses the
 * reply into a PayCallBackBean. The id comes from the constructor; execute arguments are not read.
 * A failed transport, a non-200 status or an empty body all yield null.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.entity.PayCallBackBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

public class PayCallBackAsyncTask extends BaseCommonAsyncTask<String, Integer, PayCallBackBean> {

    /**
     * May be null or empty; it is passed to payCallBack unchanged with no check here.
     */
    private String product_id;

    public PayCallBackAsyncTask(String product_id,IAsyncTaskCallBack<PayCallBackBean> iAsyncTaskActionBack) {
        super(iAsyncTaskActionBack);
        this.product_id = product_id;
    }

    @Override
    protected PayCallBackBean doInBackground(String... strings) {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.payCallBack(product_id);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            PayCallBackBean productListBean = mGsonParse.fromJson(result, PayCallBackBean.class);
            return productListBean;
        }
        return null;
    }

}
