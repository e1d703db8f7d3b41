/*
 * Fetches a page of a chat room's history messages off the main thread and delivers the raw reply
 * text to the callback under task id 2000.
 */
package com.obdario.chatroom.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * desc : 获取聊天室历史弹幕列表
 */

public class GetChatRoomHistoryMessageListAsynctask extends AsyncTask<String, Integer, String> {

    private IAscTaskCallBack tempCallBack = null;

    public GetChatRoomHistoryMessageListAsynctask(IAscTaskCallBack iAscTaskCallBack) {
        tempCallBack = iAscTaskCallBack;
    }

    @Override
    protected String doInBackground(String... params) {
        String resultStr = null;
        // Params are positional: time, room id, offset and length. The three numeric ones go
        // through Integer.parseInt, so non-numeric text throws NumberFormatException.
        int time = Integer.parseInt(params[0]);
        String room_id = params[1];
        int offset = Integer.parseInt(params[2]);
        int len = Integer.parseInt(params[3]);

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getChatRoomHistoryMessageList(time, room_id, offset, len);

        String serverCallbackInfo = null;
        // Only a completed request with status 200 keeps its body; anything else leaves it null.
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                serverCallbackInfo = requestCallBackInfo.ServerCallBackInfo;
            }
        }
        resultStr = serverCallbackInfo;
        // When the result counts as empty under StringUtil.stringEmpty, it is returned as ""
        // instead of the raw value.
        if (StringUtil.stringEmpty(resultStr)) {
            return "";
        }
        return resultStr;
    }

    @Override
    protected void onPostExecute(String resultStr) {
        Map<String, Object> returnMap = new HashMap<String, Object>();
        returnMap.put("resultStr", resultStr);
        if (null != tempCallBack) {
            // The id is fixed at 2000, so a callback shared with other tasks can tell this reply
            // apart.
            tempCallBack.doAfterAscTask(2000, returnMap);
        }
    }
}
