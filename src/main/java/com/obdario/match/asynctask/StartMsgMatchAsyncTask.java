/*
 * Tells the server to start message matching on a background thread and maps the JSON reply to a
 * BaseBean with the inherited mGson; the execute arguments are not read.
 */
package com.obdario.match.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 开始消息匹配
 */
public class StartMsgMatchAsyncTask extends BaseCommonAsyncTask<String, Integer, BaseBean> {


    public StartMsgMatchAsyncTask(IAsyncTaskCallBack<BaseBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected BaseBean doInBackground(String... strings) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.startMsgMatch();
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        // The raw reply, which may be null, is logged before the empty check.
        RensaVioLog.d(TAG, "result:" + result);
        // A failed request, a non-200 status or an empty body returns null without parsing.
        if (StringUtils.isEmpty(result)) {
            return null;
        }

        BaseBean ruleData = mGson.fromJson(result, BaseBean.class);
        return ruleData;
    }
}
