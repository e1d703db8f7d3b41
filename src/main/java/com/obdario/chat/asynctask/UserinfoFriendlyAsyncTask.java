/*
 * Fetches a summary of a user's profile for the userid given to the constructor and returns it
 * parsed into UserinfoFriendlyBean. It returns null when the request fails, the status is not 200
 * or the body is empty.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.entity.UserinfoFriendlyBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 用户信息摘要
 */


public class UserinfoFriendlyAsyncTask extends BaseCommonAsyncTask<String, String, UserinfoFriendlyBean> {
    private String userid;

    public UserinfoFriendlyAsyncTask(IAsyncTaskCallBack<UserinfoFriendlyBean> callBack, String userid) {
        super(callBack);
        this.userid = userid;
    }

    @Override
    protected UserinfoFriendlyBean doInBackground(String... strings) throws JSONException {
        String info = null;
        HttpNet.RequestCallBackInfo call = HttpInterfaceUri.userinfo_friendly(userid);
        // Only a completed request with HTTP 200 supplies a body to parse.
        if (call.RequestStatus && call.ServerStatusCode == 200) {
            info = call.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(info)) {
            return mGsonParse.fromJson(info, UserinfoFriendlyBean.class);
        }
        return null;
    }

}
