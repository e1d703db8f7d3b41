/*
 * Fetches the agreement data in the background and parses a non-empty reply into an AgreementBean
 * for the callback.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.entity.AgreementBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * Comments：获取协议
 *
 */
public class GetAgreementAsyncTask extends BaseCommonAsyncTask<Void, Void, AgreementBean> {

    public GetAgreementAsyncTask(IAsyncTaskCallBack<AgreementBean> iAscTask) {
        super(iAscTask);
    }

    @Override
    protected AgreementBean doInBackground(Void... voids) throws JSONException {
        AgreementBean bean = null;
        // Starts empty rather than null and changes only after a successful request with status
        // 200.
        String result = "";
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getAgreement();
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        // This empty check also covers failed requests, so those return null without parsing.
        if (StringUtils.isEmpty(result)) {
            return null;
        }

        // errno is not inspected, so an error reply is still handed to the callback as a bean.
        bean = mGsonParse.fromJson(result, AgreementBean.class);

        return bean;
    }
}
