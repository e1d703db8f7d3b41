/*
 * Fetches a user's basic profile by username together with a from tag, both fixed at construction.
 * It returns the parsed UserInfo, or null when the request fails or yields an empty body. Delivery
 * to the callback is left to the base class.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.user.model.UserInfo;

public class GetUserinfoBaseByUsernameWithFromAsyncTask extends BaseCommonAsyncTask<String, Integer, UserInfo> {
    private String username;
    private String from;

    /**
     * Both values are stored for doInBackground without checks, so null or empty values are passed
     * to the request as given.
     */
    public GetUserinfoBaseByUsernameWithFromAsyncTask(String username, String from,IAsyncTaskCallBack<UserInfo> iAsyncTaskCallBack) {
        super(iAsyncTaskCallBack);
        this.username = username;
        this.from = from;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * The execute arguments are ignored; the request uses only the constructor's username and
     * from.
     */
    @Override
    protected UserInfo doInBackground(String... params) {
        String result = null;
        // 服务器调用
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.getUserinfoBaseByUsernameWithFrom(username, from);
        if (callBackInfo.RequestStatus && 200 == callBackInfo.ServerStatusCode) {
            result = callBackInfo.ServerCallBackInfo;
        }

        if (StringUtil.stringEmpty(result)) {
            return null;
        } else {
            UserInfo userInfo = mGsonParse.fromJson(result, UserInfo.class);
            return userInfo;
        }
    }
}
