/*
 * Removes a user from the blacklist. doInBackground sends the removal request for the user id in
 * params[0], and when the reply parses as success it also removes that user locally through
 * UserBiz. onPostExecute puts the Boolean under the key "suc" and notifies the callback with id 2,
 * but only when the callback is a BlackListActivity.
 */
package com.obdario.more.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.view.BlackListActivity;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.biz.UserBiz;

import java.util.HashMap;
import java.util.Map;

/**
 * Function: 删除黑名单异步任务
 */
public class DeleteBlackListAsynctask extends AsyncTask<String, Void, Boolean> {
    private IAscTaskCallBack iAscTaskCallBack = null;

    public DeleteBlackListAsynctask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.RequestFrienddelblack(params[0]);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            ParseServerInfo parseServerInfo = new ParseServerInfo();
            boolean suc = parseServerInfo.parseToBoolean(callBackInfo.ServerCallBackInfo);
            AppLogs.PrintLog("devlog", "删除成功："+callBackInfo.ServerCallBackInfo);
            // Local removal happens only after the server reports success, so on any failure local
            // data is left as it was.
            if (suc) {
                UserBiz biz = new UserBiz();
                biz.removeBlackUser(params[0]);
                return suc;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean suc) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("suc", suc);

        // The instanceof check limits delivery to BlackListActivity; any other callback
        // implementation gets no notification.
        if (iAscTaskCallBack != null && iAscTaskCallBack instanceof BlackListActivity) {
            iAscTaskCallBack.doAfterAscTask(2, params);
        }
    }
}
