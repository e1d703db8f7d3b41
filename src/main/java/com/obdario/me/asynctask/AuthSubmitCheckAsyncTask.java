/*
 * Sends the first string passed to execute to the avatar pre-check endpoint and parses the reply
 * into a BaseBean. Calling execute with no arguments returns null without making any request.
 */
package com.obdario.me.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

/**
 * 资料审核 我上传的照片预审核接口
 */
public class AuthSubmitCheckAsyncTask extends BaseCommonAsyncTask<String, Integer, BaseBean> {

    public AuthSubmitCheckAsyncTask(IAsyncTaskCallBack<BaseBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected BaseBean doInBackground(String... params) {
        if (params.length == 0) {
            return null;
        }
        String number = params[0];
        BaseBean baseBean = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.postAuthAvatarCheck(number);
        // Only a completed request with HTTP 200 is parsed; in every other case baseBean stays
        // null.
        if (requestCallBackInfo.RequestStatus && 200 == requestCallBackInfo.ServerStatusCode) {
            String result = requestCallBackInfo.ServerCallBackInfo;
            baseBean = mGsonParse.fromJson(result, BaseBean.class);
        }
        return baseBean;
    }
}
