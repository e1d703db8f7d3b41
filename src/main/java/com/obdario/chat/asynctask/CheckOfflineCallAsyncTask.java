/*
 * Asks the server, in the background, whether an offline call identified by caller and call id can
 * be connected. The reply is parsed into an OfflineCallDataBean for the callback passed to
 * BaseCommonAsyncTask. Both ids come from the constructor, and execute takes no arguments.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.data.bean.OfflineCallDataBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class CheckOfflineCallAsyncTask extends BaseCommonAsyncTask<Void,Integer, OfflineCallDataBean> {
    private String from;
    private String callid;

    /**
     * 检查离线接通
     *
     * @param callback 接口回调
     */
    public CheckOfflineCallAsyncTask(IAsyncTaskCallBack<OfflineCallDataBean> callback, String from, String callid) {
        super(callback);
        this.from = from;
        this.callid = callid;
    }


    @Override
    protected OfflineCallDataBean doInBackground(Void... voids) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.checkOfflineCall(from,callid);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            result = callBackInfo.ServerCallBackInfo;
        }
        // Only a non-empty body from a successful 200 request is parsed; every other outcome falls
        // through to null.
        if (StringUtils.isNotEmpty(result)) {
            OfflineCallDataBean bean = mGsonParse.fromJson(result, OfflineCallDataBean.class);
            return bean;
        }
        return null;
    }

}
