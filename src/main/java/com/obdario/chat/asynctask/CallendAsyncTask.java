/*
 * Calls the callend endpoint in the background with the room id and times value given at
 * construction, and parses the reply into a CallendBean, or returns null when there is no body.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.entity.CallendBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 文件描述：计时调用异步任务
 */
public class CallendAsyncTask extends BaseCommonAsyncTask<String, String, CallendBean> {

    private String roomid;
    /**
     * Kept as a string and forwarded unchanged, so any formatting of the value is left to the
     * caller.
     */
    private String times;

    public CallendAsyncTask(IAsyncTaskCallBack<CallendBean> iAscTaskCallBack, String roomid, String times) {
        super(iAscTaskCallBack);
        this.roomid     = roomid;
        this.times      = times;
    }

    @Override
    protected CallendBean doInBackground(String... params) throws JSONException {

        String result           = null;
        CallendBean bean;

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.callend(roomid, times);
        // A request that did not succeed, or returned a status other than 200, leaves result null,
        // so the task returns null and no parse runs.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            bean = mGsonParse.fromJson(result, CallendBean.class);
        } else {
            return null;
        }

        return bean;
    }
}
