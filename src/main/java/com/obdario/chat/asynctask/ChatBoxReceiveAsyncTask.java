/*
 * Reports a chat box message as received by sending the box id and message id to the server in the
 * background. The reply is parsed as a ChatBoxSendBean and handed back through the wider BaseBean
 * result type that the callback is declared with.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.model.bean.ChatBoxSendBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class ChatBoxReceiveAsyncTask extends BaseCommonAsyncTask<String,Integer,BaseBean> {

    private String boxId;

    private String msgId;

    public ChatBoxReceiveAsyncTask(IAsyncTaskCallBack<BaseBean> callback, String boxId, String msgId) {
        super(callback);
        this.boxId = boxId;
        this.msgId = msgId;
    }


    @Override
    protected BaseBean doInBackground(String... strings) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.chatBoxReceive(boxId, msgId);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            result = callBackInfo.ServerCallBackInfo;
        }
        // Null comes back for a failed request, a non-200 status or an empty body; only a
        // non-empty body is parsed.
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        return mGsonParse.fromJson(result, ChatBoxSendBean.class);
    }
}
