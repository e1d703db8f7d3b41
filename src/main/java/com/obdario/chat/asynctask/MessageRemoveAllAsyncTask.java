/*
 * Calls removeAllRead with no arguments and parses the reply into a CommonTagBean. A failed
 * request, a non-200 status or an empty body gives null.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class MessageRemoveAllAsyncTask extends BaseCommonAsyncTask<Void, Integer, CommonTagBean> {

    public MessageRemoveAllAsyncTask(IAsyncTaskCallBack<CommonTagBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected CommonTagBean doInBackground(Void... params) throws JSONException {
        // No fields or parameters feed this request, so the task needs only its callback.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.removeAllRead();
        String result =null;
        if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
            if(StringUtils.isNotEmpty(result)) {
                // The task checks no success flag in the bean and returns the parsed server reply
                // as it is.
                CommonTagBean bean = mGsonParse.fromJson(result, CommonTagBean.class);
                return bean;
            }
        }
        return null;
    }
}
