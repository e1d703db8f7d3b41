/*
 * Sends a request in the background to delete the room with the given id and parses the reply into
 * a BaseBean, which is returned to the base task that holds the callback.
 */
package com.obdario.chatroom.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * <pre>
 *     desc   : 删除自己的房间
 * </pre>
 */
public class MyRoomDeleteAsyncTask extends BaseCommonAsyncTask<Void, Integer, BaseBean> {


    private String roomId;

    /**
     * @param roomId 房间id
     */
    public MyRoomDeleteAsyncTask(IAsyncTaskCallBack<BaseBean> iAscTaskCallBack, String roomId) {
        super(iAscTaskCallBack);
        this.roomId = roomId;
    }

    @Override
    protected BaseBean doInBackground(Void... voids) throws JSONException {
        BaseBean joinRandomChatRoom;
        String serverCallbackInfo = null;
        // The room id is fixed at construction; the Void varargs are unused.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.deleteMyRoom(roomId);
        // A failed request or a non-200 status leaves the body null.
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                serverCallbackInfo = requestCallBackInfo.ServerCallBackInfo;
            }
        }
        // An empty reply yields null; otherwise the body is parsed as the generic BaseBean, so
        // only the fields it declares are read.
        if (!StringUtils.isEmpty(serverCallbackInfo)) {
            joinRandomChatRoom = mGsonParse.fromJson(serverCallbackInfo, BaseBean.class);
        } else {
            joinRandomChatRoom = null;
        }

        return joinRandomChatRoom;
    }
}
