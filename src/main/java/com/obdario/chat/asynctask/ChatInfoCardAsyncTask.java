/*
 * Loads a user's chat info card in the background. The user id stored by the constructor goes to
 * HttpInterfaceUri.chatUserInfo, and a successful reply is parsed into a ChatInfoCardResultBean.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.model.bean.ChatInfoCardResultBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class ChatInfoCardAsyncTask extends BaseCommonAsyncTask<Void,Integer, ChatInfoCardResultBean> {


    private String userId;

    public ChatInfoCardAsyncTask(IAsyncTaskCallBack<ChatInfoCardResultBean> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    protected ChatInfoCardResultBean doInBackground(Void... params) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.chatUserInfo(userId);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            result = callBackInfo.ServerCallBackInfo;
        }
        // Null is the result for a failed request, a status other than 200 or an empty body, so a
        // caller must read null as no card rather than as an empty one.
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        return mGsonParse.fromJson(result, ChatInfoCardResultBean.class);
    }
}
