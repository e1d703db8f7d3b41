/*
 * Loads a page of room members, choosing the kind of list from the shared ChatMessageManager.mType
 * rather than from the caller. The room id, offset and limit are fixed in the constructor, and the
 * Integer execute arguments are not read. The response body is kept on HTTP 200 and replaced by ""
 * otherwise. It is delivered under "resultStr" with code 101.
 */
package com.obdario.family.asynctask;

import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class FamilyRoomMemberListAsyncTask extends AsyncTask<Integer, Integer, String> {

    private String roomId;
    private int offset;
    private int limit;

    private IAscTaskCallBack iAscTaskCallBack = null;

    public FamilyRoomMemberListAsyncTask(String roomId, int offset, int limit, IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.roomId = roomId;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Integer... params) {
        String resultStr = null;
        // The default, which any mType other than 0, 1 or 2 also keeps.
        String type = "myfamily";
        // map the current chat type to the request's message type
        switch (ChatMessageManager.mType) {
            case 2:{
                type = "myroom";
            }break;
            case 1: {
                type = "hall";
            }break;
            case 0:
                type = "myfamily";
                break;
        }
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.familyRoomMemberList(roomId, type, offset, limit);

        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            resultStr = callBackInfo.ServerCallBackInfo;
        }

        if (StringUtil.stringEmpty(resultStr)) {
            return "";
        }

        return resultStr;
    }

    @Override
    protected void onPostExecute(String s) {
        Map<String, Object> result_map = new HashMap<String, Object>();
        result_map.put("resultStr", s);
        // Without a callback the result is dropped.
        if(iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(101, result_map);
        }
    }
}
