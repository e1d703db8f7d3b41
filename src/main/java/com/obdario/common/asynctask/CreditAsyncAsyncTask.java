/*
 * Requests coin and score data for a type and an optional tab, and parses the reply into a
 * CreditBean for the callback.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.entity.CreditBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

/**
 * Comments：信用支付接口
 *
 */
public class CreditAsyncAsyncTask extends BaseCommonAsyncTask<String, Integer, CreditBean> {

    private String type;
    /**
     * Optional; it stays null, and is sent as null, unless setShow_tab is called before execute.
     */
    private String show_tab;

    public CreditAsyncAsyncTask(String type, IAsyncTaskCallBack<CreditBean> iAscTask) {
        super(iAscTask);
        this.type = type;
    }

    /**
     * Returns this so it can be chained after the constructor, e.g. new CreditAsyncAsyncTask(type,
     * cb).setShow_tab(tab).execute().
     */
    public CreditAsyncAsyncTask setShow_tab(String show_tab) {
        this.show_tab = show_tab;
        return this;
    }

    @Override
    protected CreditBean doInBackground(String... strings) {
        CreditBean productListBean = null;
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.RequestCoinAndScores(type, show_tab);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        // A missing body leaves the result null. errno is not inspected, so error replies reach
        // the callback as beans.
        if (StringUtils.isNotEmpty(result)) {
            productListBean = mGsonParse.fromJson(result, CreditBean.class);
        }

        return productListBean;
    }


}
