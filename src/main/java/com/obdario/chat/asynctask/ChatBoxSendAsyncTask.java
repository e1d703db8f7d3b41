/*
 * Asks the server to send a chat box to the given user in the background and parses the reply into
 * a ChatBoxSendBean for the callback held by BaseCommonAsyncTask. The user id comes from the
 * constructor, not from the arguments given to execute.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.model.bean.ChatBoxSendBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class ChatBoxSendAsyncTask extends BaseCommonAsyncTask<String,Integer, ChatBoxSendBean> {

    private String userId;

    public ChatBoxSendAsyncTask(IAsyncTaskCallBack<ChatBoxSendBean> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    protected ChatBoxSendBean doInBackground(String... strings) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.chatBoxSend(userId);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            result = callBackInfo.ServerCallBackInfo;
        }
        // A failed or non-200 request leaves result null, which ends the task with null before any
        // parsing.
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        return mGsonParse.fromJson(result, ChatBoxSendBean.class);
    }

}
