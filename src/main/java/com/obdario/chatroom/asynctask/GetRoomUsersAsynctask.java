/*
 * Fetches a room's online user list in the background and hands the raw reply text to the callback
 * under task id 1000. The callback is held through a WeakReference, so the task does not keep its
 * caller alive. If the caller has been collected by the time the request ends, the result is
 * dropped.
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
 * desc: 获取房间在线用户ID列表的异步任务
 */
public class GetRoomUsersAsynctask extends AsyncTask<String, Integer, String> {


    private WeakReference<IAscTaskCallBack> iAscTaskCallBackWeakReference;
    /**
     * Passed to getChatRoomUsers; false unless the two-argument constructor sets it.
     */
    private boolean isNormalChatRoom;

    public GetRoomUsersAsynctask(IAscTaskCallBack iAsc) {
        iAscTaskCallBackWeakReference = new WeakReference<>(iAsc);
    }

    public GetRoomUsersAsynctask(IAscTaskCallBack iAsc, boolean isNormalChatRoom) {
        iAscTaskCallBackWeakReference = new WeakReference<>(iAsc);
        this.isNormalChatRoom = isNormalChatRoom;
    }

    @Override
    protected String doInBackground(String... params) {
        String resultStr = null;
        // Only params[0], the room id, is read; calling execute with no params throws
        // ArrayIndexOutOfBoundsException.
        String room_id = params[0];
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getChatRoomUsers(room_id, isNormalChatRoom);

        String serverCallbackInfo = null;
        // Only a completed request with status 200 keeps its body.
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
        if (iAscTaskCallBackWeakReference != null) {
            //执行回调函数
            IAscTaskCallBack iAsc;
            // get() returns null once the caller has been garbage-collected, and then nothing is
            // called.
            if ((iAsc = iAscTaskCallBackWeakReference.get()) != null) {
                iAsc.doAfterAscTask(1000, returnMap);
            }
        }
    }
}
