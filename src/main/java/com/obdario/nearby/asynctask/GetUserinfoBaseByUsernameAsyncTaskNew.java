/*
 * Looks up a user's basic profile by username in the background and returns the parsed UserInfo.
 * It returns null when the request fails, answers with a non-200 status or returns an empty body.
 * Delivery of the result goes through the base class and the callback given to the constructor.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.google.gson.Gson;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.user.model.UserInfo;

public class GetUserinfoBaseByUsernameAsyncTaskNew extends BaseCommonAsyncTask<String, Integer, UserInfo> {

    private Gson mGson = new Gson();

    public GetUserinfoBaseByUsernameAsyncTaskNew(IAsyncTaskCallBack<UserInfo> iAsyncTaskCallBack) {
        super(iAsyncTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected UserInfo doInBackground(String... params) {
        String result = null;
        // params[0] carries the username and must be present.
        String alistUserName = params[0];
        // 服务器调用
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.getUserinfoBaseByUsername(alistUserName);
        if (callBackInfo.RequestStatus && 200 == callBackInfo.ServerStatusCode) {
            result = callBackInfo.ServerCallBackInfo;
        }
        // A failed request and an empty body are treated alike, so callers cannot tell them apart
        // from the null result.
        if (StringUtil.stringEmpty(result)) {
            return null;
        }
        UserInfo userInfo = new GsonParse().fromJson(result, UserInfo.class);
        return userInfo;
    }

}
