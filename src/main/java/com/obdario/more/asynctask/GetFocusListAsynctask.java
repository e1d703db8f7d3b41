/*
 * Loads one page of followed users from the offset in params[0], parses the reply into
 * UserBaseInfo entries and passes the list under "list" to the callback with the task id given at
 * construction.
 */
package com.obdario.more.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Function:获取关注列表
 */
public class GetFocusListAsynctask extends AsyncTask<String, Void, ArrayList<UserBaseInfo>> {

    private IAscTaskCallBack iAscTaskCallBack = null;

    private int taskId;
    public GetFocusListAsynctask(IAscTaskCallBack iAscTaskCallBack, int taskId) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.taskId = taskId;
    }

    @Override
    protected ArrayList<UserBaseInfo> doInBackground(String... params) {
        String offset = params[0];
        // Empty by default, so a failed request, a non-200 status or a null body reaches the
        // callback as an empty list rather than null.
        ArrayList<UserBaseInfo> list = new ArrayList<UserBaseInfo>();
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.RequestFriendFollow(offset);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            if (callBackInfo.ServerCallBackInfo != null) {
                ParseServerInfo parseServerInfo = new ParseServerInfo();
                list = parseServerInfo.parseFocusList(callBackInfo.ServerCallBackInfo);
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<UserBaseInfo> list) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("list", list);

        // Delivery is skipped when no callback was given.
        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(taskId, params);
        }
    }
}
