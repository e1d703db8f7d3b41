/*
 * Sends the topMessage request for one conversation and parses the server reply into a
 * CommonTagBean, or returns null if the call fails, the status is not 200 or the body is empty.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class MessageTopAsyncTask extends BaseCommonAsyncTask<Void, Integer, CommonTagBean> {

    /**
     * The target user of the request; together with type it is the only input to topMessage.
     */
    private String to_userId;

    private String type;

    /**
     * 根据 to_userId 和 type 值置顶/取消置顶会话
     * @param iAscTaskCallBack
     */
    public MessageTopAsyncTask(IAsyncTaskCallBack<CommonTagBean> iAscTaskCallBack, String to_userId, String type) {
        super(iAscTaskCallBack);
        this.to_userId = to_userId;
        this.type = type;
    }

    @Override
    protected CommonTagBean doInBackground(Void... params) throws JSONException {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.topMessage(to_userId,type);
        String result =null;
        if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
            if(StringUtils.isNotEmpty(result)) {
                // type is passed through untouched, and the task never branches on it.
                CommonTagBean bean = mGsonParse.fromJson(result, CommonTagBean.class);
                return bean;
            }
        }
        return null;
    }
}
