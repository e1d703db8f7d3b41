/*
 * Sends a chat message request for the stored uid and comeFrom on a background thread and returns
 * the server reply parsed into a SendResult. It returns null when the request fails, the status is
 * not 200 or the body is empty.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.data.bean.SendResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 聊天中发送消息
 */


public class SendMessageAsyncTask extends BaseCommonAsyncTask<String, Integer, SendResult> {
    private String uid;
    private String comeFrom;

    public SendMessageAsyncTask(String uid, String comeFrom, IAsyncTaskCallBack<SendResult> callBack) {
        super(callBack);
        this.uid = uid;
        this.comeFrom = comeFrom;
    }

    /**
     * The varargs passed to execute are not read; uid and comeFrom come only from the constructor.
     */
    @Override
    protected SendResult doInBackground(String... strings) throws JSONException {
        String info = null;
        HttpNet.RequestCallBackInfo call = HttpInterfaceUri.sendMessage(uid, comeFrom);
        // Only a completed request with HTTP 200 supplies a body; any other outcome leaves info
        // null, so the method falls through to return null.
        if (call.RequestStatus && (call.ServerStatusCode == 200)) {
            info = call.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(info)) {
            SendResult talkTimeResult = mGsonParse.fromJson(info, SendResult.class);
            return talkTimeResult;
        }
        return null;
    }
}
