/*
 * Loads one page of chat rooms and delivers it to the callback only when parsing gives a non-null
 * RoomListBean.
 */
package com.obdario.common.asynctask;

import com.obdario.chatroom.entity.RoomListBean;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

/**
 * 获取聊天室列表 AsyncTask
 */
public class GetChatRoomListAsyncTask extends BaseAsyncTask<String, Integer, RoomListBean> {

    public GetChatRoomListAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected RoomListBean doInBackground(String... params) {
        String result = null;
        String offset = params[0];
        String limit = params[1];
        String index = params[2];
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getChatRoomList(index, offset, limit);
        if ((requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200)) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(result)) {
            return null;
        } else {
            RoomListBean bean = mGson.fromJson(result, RoomListBean.class);
            return bean;
        }
    }

    @Override
    protected void onPostExecute(RoomListBean result) {
        // A null result, from a failed request or an empty body, stops here, so the callback only
        // ever sees a RoomListBean.
        if (iAscNewTaskCallBack != null && result != null) {
            iAscNewTaskCallBack.doAfterAscTask(result);
        }
    }

}
