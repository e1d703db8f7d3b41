/*
 * Queries one user's status in one room and parses the reply into RoomUserStatusBean. Both ids are
 * fixed at construction. Only a successful HTTP 200 request supplies a body; otherwise the body
 * stays "".
 */
package com.obdario.family.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.family.data.bean.RoomUserStatusBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class GetRoomUserStatusAsyncTask extends BaseCommonAsyncTask<Void, Integer, RoomUserStatusBean> {
    private String roomId;
    private String userId;

    public GetRoomUserStatusAsyncTask(IAsyncTaskCallBack<RoomUserStatusBean> iAscTaskCallBack,String roomId,String userId) {
        super(iAscTaskCallBack);
        this.roomId = roomId;
        this.userId = userId;
    }

    @Override
    protected RoomUserStatusBean doInBackground(Void... voids) throws JSONException {
        String result = "";
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.getRoomUserStatus(roomId,userId);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            result = callBackInfo.ServerCallBackInfo;
        }
        // That "" still reaches mGsonParse, so on failure the returned value is whatever the
        // parser produces for empty input.
        return mGsonParse.fromJson(result,RoomUserStatusBean.class);
    }
}
