/*
 * Loads one page of the chat square room list in the background. It sends the stored action, tab,
 * offset and limit strings to HttpInterfaceUri.newChatRoomList and parses the reply into a
 * ChatSquareListBean.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.google.gson.JsonSyntaxException;
import com.obdario.chat.data.bean.ChatSquareListBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class ChatSquareAsyncTaskNew extends BaseCommonAsyncTask<String, Integer, ChatSquareListBean> {

    private String action;
    private String tab;
    private String offset;
    private String limit;


    public ChatSquareAsyncTaskNew(IAsyncTaskCallBack<ChatSquareListBean> callback, String action, String tab, String offset, String limit) {
        super(callback);
        this.action = action;
        this.tab = tab;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected ChatSquareListBean doInBackground(String... params) throws JSONException {
        // Keeps its initial value unless the request succeeds with 200; stringEmpty below then
        // turns that case, like an empty body, into a null result.
        String result = "";
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.newChatRoomList(action,tab,offset,limit);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            result = callBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.stringEmpty(result)) {
            return null;
        }
        ChatSquareListBean tempBean = null;
        // Malformed JSON is caught here and reported as null, the same outcome as a failed
        // request, so a bad body does not fail the task.
        try {
            tempBean = mGsonParse.fromJson(result, ChatSquareListBean.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
        return tempBean;
    }
}
