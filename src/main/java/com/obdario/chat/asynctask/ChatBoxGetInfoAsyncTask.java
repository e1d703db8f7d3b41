/*
 * Fetches the details of one chat box by its id in the background and parses the reply into a
 * ChatBoxSendBean. The callback is handed to BaseCommonAsyncTask.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.model.bean.ChatBoxSendBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class ChatBoxGetInfoAsyncTask extends BaseCommonAsyncTask<Void,Integer,ChatBoxSendBean> {

    private String boxId;

    public ChatBoxGetInfoAsyncTask(IAsyncTaskCallBack<ChatBoxSendBean> callback, String boxId) {
        super(callback);
        this.boxId = boxId;
    }

    @Override
    protected ChatBoxSendBean doInBackground(Void... voids) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.chatBoxGetInfo(boxId);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            result = callBackInfo.ServerCallBackInfo;
        }
        // A failed request, a status other than 200 or an empty body all end here with null, so
        // mGsonParse is never given an empty body.
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        return mGsonParse.fromJson(result, ChatBoxSendBean.class);
    }
}
