/*
 * Fetches a count in the background from the blind date number endpoint and parses it into an
 * AccostCountBean. It takes no request parameters, and the arguments given to execute are ignored.
 * A failed request, a status other than 200 or an empty body makes it return null instead of a
 * bean.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.entity.AccostCountBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 获取约会剩余次数异步任务
 */
public class AccostCountAsyncTask extends BaseCommonAsyncTask<String, String, AccostCountBean> {

    public AccostCountAsyncTask(IAsyncTaskCallBack<AccostCountBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected AccostCountBean doInBackground(String... params) throws JSONException {

        String result           = null;
        AccostCountBean bean;

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getBlindDateNum();
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            // Parsing runs only on a non-empty body, so no bean is built from a failed call.
            bean = mGsonParse.fromJson(result, AccostCountBean.class);
        } else {
            return null;
        }

        return bean;
    }
}
