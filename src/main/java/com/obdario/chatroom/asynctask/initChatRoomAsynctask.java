/*
 * Sends the request for entering a chat room in the background and passes the raw reply text to
 * the callback under task id 1001. The callback sits behind a WeakReference, so a caller collected
 * before the request ends gets nothing. The one-argument constructor leaves isNormalChatRoom
 * false.
 */
package com.obdario.chatroom.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * desc: 进入聊天室的异步任务
 */

public class initChatRoomAsynctask extends AsyncTask<String, Integer, String> {
    /**
     * 日志Tag
     */
    private static final String TAG = "initChatRoomAsynctask";

    /**
     * 通信接口回调实例
     */
    private WeakReference<IAscTaskCallBack> weakReference;

    /**
     * Passed to initChatRoom along with the room id.
     */
    private boolean isNormalChatRoom;

    /**
     * 构造函数
     *
     * @param iAscTaskCallBack
     */
    public initChatRoomAsynctask(IAscTaskCallBack iAscTaskCallBack) {
        weakReference = new WeakReference<>(iAscTaskCallBack);
    }

    public initChatRoomAsynctask(IAscTaskCallBack iAscTaskCallBack, boolean normalChatRoom) {
        weakReference = new WeakReference<>(iAscTaskCallBack);
        this.isNormalChatRoom = normalChatRoom;
    }

    @Override
    protected String doInBackground(String... params) {
        String resultStr = null;
        // Only params[0], the room id, is read; calling execute with no params throws
        // ArrayIndexOutOfBoundsException.
        String roomId = params[0];

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.initChatRoom(roomId, isNormalChatRoom);

        String serverCallbackInfo = null;
        // Only a completed request with status 200 keeps its body; otherwise it stays null.
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                serverCallbackInfo = requestCallBackInfo.ServerCallBackInfo;
            }
        }
        resultStr = serverCallbackInfo;
        // When the result counts as empty under StringUtil.stringEmpty, it is returned as "".
        if (StringUtil.stringEmpty(resultStr)) {
            return "";
        }

        return resultStr;
    }

    @Override
    protected void onPostExecute(String resultStr) {

        Map<String, Object> returnMap = new HashMap<String, Object>();
        returnMap.put("resultStr", resultStr);

        if (weakReference != null) {
            IAscTaskCallBack iAsc;
            // get() returns null once the caller has been garbage-collected, and then the result
            // is dropped.
            if ((iAsc = weakReference.get()) != null) {
                iAsc.doAfterAscTask(1001, returnMap);
            }
        }
    }
}
