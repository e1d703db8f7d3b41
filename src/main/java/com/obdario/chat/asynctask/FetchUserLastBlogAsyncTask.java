/*
 * Fetches a friend's latest blog notice in the background and turns a successful reply into a
 * received ChatMessage. On errno 0 it first records the notice id in AppData. It then builds a
 * message whose body is the whole response JSON. In onPostExecute the message goes under the key
 * "chatMessage" with code 19999, but only to a callback that is still reachable and is a
 * NewChatActivity. A failed request, a non-200 status, an empty body, a missing or nonzero errno,
 * or a JSONException all leave the message null, and that null is delivered the same way.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;

import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a friend's latest blog notice and wraps it as a received ChatMessage; params[0] is the
 * friend's user id and params[1] is passed through as the second request argument.
 */
public class FetchUserLastBlogAsyncTask extends AsyncTask<String, Integer, ChatMessage> {

    /**
     * Held weakly so the running task does not keep the callback owner reachable; it can be
     * cleared by the time onPostExecute runs.
     */
    private WeakReference<IAscTaskCallBack> mIAscTaskCallBackWeakReference;

    public FetchUserLastBlogAsyncTask(IAscTaskCallBack iAscTaskCallBack) {
        mIAscTaskCallBackWeakReference = new WeakReference<>(iAscTaskCallBack);
    }

    @Override
    protected ChatMessage doInBackground(String... params) {
        ChatMessage chatMessage = null;
        // params must hold at least two values, or this throws ArrayIndexOutOfBoundsException.
        HttpNet.RequestCallBackInfo CallBackInfo = HttpInterfaceUri.getFriendLastBlogNotice(params[0], params[1]);
        // The body is read only when the request went through and the status is exactly 200; any
        // other status falls straight to returning null.
        if (CallBackInfo.RequestStatus) {
            if (CallBackInfo.ServerStatusCode == 200) {
                try {
                    if (!StringUtil.stringEmpty(CallBackInfo.ServerCallBackInfo)) {
                        JSONObject responseJson = OperateJson.ReadJsonString(CallBackInfo.ServerCallBackInfo, false);
                        // A reply that parses but has no errno field is treated like a failure and
                        // yields null.
                        if (responseJson != null && responseJson.has("errno")) {
                            int errno = responseJson.getInt("errno");
                            if (0 == errno) {
                                // The key is built per viewer and friend, so each pair keeps only
                                // its newest id. For example, current user "7" and friend "42"
                                // give "lastblogid_7_42". optString stores "" when the reply has
                                // no id.
                                AppData.setStringData("lastblogid_" + ApplicationBase.getUserInfo().getUserid() + "_" + params[0], responseJson.optString("id"));
                                chatMessage = new ChatMessage();
                                chatMessage.setCommType(19);
                                //自定义一个msgId
                                chatMessage.setMsgID(ApplicationBase.getUserInfo().getUserid() + String.valueOf(System.currentTimeMillis()));
                                //设置为已读状态
                                chatMessage.setState(6);
                                chatMessage.setAck(0); //readed message or new message
                                // This is a separate clock read from the one in the msgId, so the
                                // two values can differ by a few milliseconds.
                                chatMessage.setCreateTime(System.currentTimeMillis());
                                chatMessage.setMsgSendType("receiver"); //message is receiver or send
                                chatMessage.setFromUserid(params[0]);
                                // The body is the entire response object, errno and id included,
                                // re-serialized with toString.
                                chatMessage.setBody(responseJson.toString());
                                chatMessage.setToUserid(ApplicationBase.getUserInfo().getUserid());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return chatMessage;
    }

    @Override
    protected void onPostExecute(ChatMessage chatMessage) {

        Map<String, Object> map = new HashMap<>();
        map.put("chatMessage", chatMessage);
        IAscTaskCallBack iAscTaskCallBack;
        // The assignment inside the condition reads the reference once, so the callback checked
        // for null is the same one that gets called.
        if (null != mIAscTaskCallBackWeakReference && null != (iAscTaskCallBack = mIAscTaskCallBackWeakReference.get())) {
            // Callbacks of any other type receive nothing, and the map is dropped.
            if (iAscTaskCallBack instanceof NewChatActivity) {
                iAscTaskCallBack.doAfterAscTask(19999, map);
            }
        }
    }

}
