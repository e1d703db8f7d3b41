/*
 * Runs one of three chat-room requests on a background thread, chosen by the numeric task id given
 * to the constructor, and hands the server's reply back on the main thread. doInBackground maps
 * the id to a request built from positional string params and keeps the body only when the request
 * completed with status 200. onPostExecute wraps that body under "resultStr" and calls the
 * callback with the same id, so one callback can serve several of these tasks.
 */
package com.obdario.chatroom.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * desc: 房间关联的异步任务，管理类
 */

public class ChatRoomRelateAsyncTask extends AsyncTask<String, Integer, String> {
    /**
     * 通信接口回调实例
     */
    private IAscTaskCallBack iAscTaskCallBack = null;
    /**
     * Selects the request in doInBackground and is echoed unchanged to the callback; ids other
     * than 81, 82 and 83 send no request at all.
     */
    private int talksid = 0;
    /**
     * Forwarded to every request; stays false when the two-argument constructor is used.
     */
    private boolean isNormalChatRoom = false;

    /**
     * @param iAscTaskCallBack
     * @param talksid          任务id，会原样返回
     */
    public ChatRoomRelateAsyncTask(IAscTaskCallBack iAscTaskCallBack, int talksid) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.talksid = talksid;
    }

    public ChatRoomRelateAsyncTask(IAscTaskCallBack iAscTaskCallBack, int talksid, boolean isNormalChatRoom) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.talksid = talksid;
        this.isNormalChatRoom = isNormalChatRoom;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String resultStr = null;
        String serverCallbackInfo = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = null;
        // Case 81 reads three params (room id, user id, message), while 82 and 83 read two;
        // passing fewer throws ArrayIndexOutOfBoundsException.
        switch (talksid) {
            case 81:
                String room_id = params[0];
                String user_id = params[1];
                String msg = params[2];
                requestCallBackInfo = HttpInterfaceUri.familyForbidden_msg(room_id, user_id, msg, isNormalChatRoom);

                break;
            case 82:
                String room_id2 = params[0];
                String user_id2 = params[1];
                requestCallBackInfo = HttpInterfaceUri.familyForbidden_status(room_id2, user_id2, isNormalChatRoom);
                break;
            case 83:
                String id3 = params[0];
                String user_id3 = params[1];
                requestCallBackInfo = HttpInterfaceUri.familyDisable(id3, user_id3, isNormalChatRoom);
                break;
            default:
                break;
        }

        // A failed request, a non-200 status or an unknown id all leave the result null; unlike
        // the list tasks, null is not turned into "".
        if (requestCallBackInfo != null && requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                serverCallbackInfo = requestCallBackInfo.ServerCallBackInfo;
            }
        }
        resultStr = serverCallbackInfo;
        return resultStr;
    }

    @Override
    protected void onPostExecute(String resultStr) {
        Map<String, Object> returnMap = new HashMap<String, Object>();
        returnMap.put("resultStr", resultStr);
        // The callback fires only for non-negative ids, so a task built with a negative id drops
        // its result.
        if (iAscTaskCallBack != null && talksid > -1) {
            iAscTaskCallBack.doAfterAscTask(talksid, returnMap);
        }

    }
}
