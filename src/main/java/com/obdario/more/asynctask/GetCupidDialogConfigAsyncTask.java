/*
 * Fetches the cupid popup configuration from the server on a background thread and parses the JSON
 * reply into a CupidPopupInfoBean; the callback goes to the BaseCommonAsyncTask constructor, and
 * the String parameters are not read.
 */
package com.obdario.more.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.common.model.bean.CupidPopupInfoBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 描述：丘比特弹层配置接口异步类
 */
public class GetCupidDialogConfigAsyncTask extends BaseCommonAsyncTask<String, Integer, CupidPopupInfoBean> {

    public GetCupidDialogConfigAsyncTask(IAsyncTaskCallBack<CupidPopupInfoBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected CupidPopupInfoBean doInBackground(String... strings) throws JSONException {
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.getCupidDialogConfig();
        // Needs a completed request, status 200 and a non-empty body; otherwise null is returned
        // and Gson is not called.
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200 && StringUtils.isNotEmpty(callBackInfo.ServerCallBackInfo)) {
            return new GsonParse().fromJson(callBackInfo.ServerCallBackInfo, CupidPopupInfoBean.class);
        }
        return null;
    }
}
