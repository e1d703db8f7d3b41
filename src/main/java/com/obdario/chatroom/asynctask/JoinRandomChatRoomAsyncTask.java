/*
 * Asks the server to join a random chat room of the given type in the background and parses the
 * reply into a RandomChatRoomBean. The bean goes back to the base task that holds the callback.
 */
package com.obdario.chatroom.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chatroom.entity.bean.RandomChatRoomBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * <pre>
 *     desc   : 加入随机房间异步任务
 * </pre>
 */
public class JoinRandomChatRoomAsyncTask extends BaseCommonAsyncTask<Void, Integer, RandomChatRoomBean> {

    private String joinType;

    /**
     * @param joinType 加入随机聊天室的类型
     */
    public JoinRandomChatRoomAsyncTask(IAsyncTaskCallBack<RandomChatRoomBean> iAscTaskCallBack, String joinType) {
        super(iAscTaskCallBack);
        // Sent unchanged as the only argument of joinRandomChatRoom; the Void varargs are unused.
        this.joinType = joinType;
    }

    @Override
    protected RandomChatRoomBean doInBackground(Void... voids) throws JSONException {
        RandomChatRoomBean joinRandomChatRoom;
        String serverCallbackInfo = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.joinRandomChatRoom(joinType);
        // Only a completed request with status 200 keeps its body; otherwise it stays null.
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                serverCallbackInfo = requestCallBackInfo.ServerCallBackInfo;
            }
        }
        // A reply that StringUtils.isEmpty rejects gives null instead of a bean; a non-empty body
        // is parsed with the base class's mGsonParse.
        if (!StringUtils.isEmpty(serverCallbackInfo)) {
            joinRandomChatRoom = mGsonParse.fromJson(serverCallbackInfo, RandomChatRoomBean.class);
        } else {
            joinRandomChatRoom = null;
        }

        return joinRandomChatRoom;
    }
}
