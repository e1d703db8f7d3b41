/*
 * Requests a product list for a payment style and a comefrom value through
 * HttpInterfaceUri.PayLiaoDou and parses the reply into a ProductListBean. Both values are stored
 * at construction and sent in that order. Failed requests, non-200 statuses and empty bodies yield
 * null.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.entity.ProductListBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

public class ProductListAsyncAsyncTask extends BaseCommonAsyncTask<String, Integer, ProductListBean> {


    private String payment_style;
    private String comefrom;

    /**
     * style is stored as payment_style; neither argument is checked for null or empty here.
     */
    public ProductListAsyncAsyncTask(String style, String comefrom, IAsyncTaskCallBack<ProductListBean> iAsyncTaskActionBack) {
        super(iAsyncTaskActionBack);
        payment_style = style;
        this.comefrom = comefrom;
    }

    @Override
    protected ProductListBean doInBackground(String... strings) {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.PayLiaoDou(payment_style, comefrom);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            ProductListBean productListBean = mGsonParse.fromJson(result, ProductListBean.class);
            return productListBean;
        }
        return null;
    }

}
