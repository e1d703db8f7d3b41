/*
 * Fetches one user's details by the uid given at construction and parses the body with
 * ParseServerInfo.parseUserInfoDetail. The resulting UserInfo is wrapped in a new UserInfoResult.
 * Execute arguments are ignored, and null is returned when the request fails, the status is not
 * 200 or the body is empty.
 */
package com.obdario.me.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.me.model.result.UserInfoResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.model.UserInfo;

import org.json.JSONException;

public class GetUserInfoAsyncTask extends BaseCommonAsyncTask<String, Integer, UserInfoResult> {

    private String uid;

    public GetUserInfoAsyncTask(String uid, IAsyncTaskCallBack<UserInfoResult> taskListener) {
        super(taskListener);
        this.uid = uid;
    }

    @Override
    protected UserInfoResult doInBackground(String... strings) throws JSONException {
        String temp = null;

        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.getUserInfo(uid);
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            temp = info.ServerCallBackInfo;
        }
        if (!StringUtil.stringEmpty(temp)) {
            UserInfo userInfo = new ParseServerInfo().parseUserInfoDetail(temp);
            UserInfoResult userInfoResult = new UserInfoResult();
            // Only the data field is filled; the result wraps whatever parseUserInfoDetail
            // returns.
            userInfoResult.data = userInfo;
            return userInfoResult;
        }
        return null;

    }
}
