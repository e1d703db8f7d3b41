/*
 * Loads one page of the blacklist: params[0] is the offset and params[1] the limit, both sent as
 * strings, and the reply is parsed into UserBaseInfo entries. onPostExecute passes the list under
 * "list" with callback id 1, and only to a BlackListActivity, the same screen
 * DeleteBlackListAsynctask reports to with id 2.
 */
package com.obdario.more.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.view.BlackListActivity;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Function:获取黑名单列表的异步任务
 */
public class GetBlackListAsynctask extends AsyncTask<String, Integer, ArrayList<UserBaseInfo>> {

    private IAscTaskCallBack iAscTaskCallBack = null;

    public GetBlackListAsynctask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected ArrayList<UserBaseInfo> doInBackground(String... params) {
        String offset = params[0];
        String limit = params[1];
        // Starts as an empty list so a failed request reaches the callback as empty; the parser's
        // return replaces it only on a 200 reply with a non-null body.
        ArrayList<UserBaseInfo> list = new ArrayList<UserBaseInfo>();
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.RequestFriendblacklist(offset, limit);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            if (callBackInfo.ServerCallBackInfo != null) {
                ParseServerInfo parseServerInfo = new ParseServerInfo();
                list = parseServerInfo.parseBlackList(callBackInfo.ServerCallBackInfo);
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<UserBaseInfo> list) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("list", list);

        // Callbacks that are not a BlackListActivity are ignored.
        if (iAscTaskCallBack != null && iAscTaskCallBack instanceof BlackListActivity) {
            iAscTaskCallBack.doAfterAscTask(1, params);
        }
    }
}
