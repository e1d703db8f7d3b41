/*
 * Queries the verification result for a user and verification type, both fixed at construction,
 * and parses the body into an AuthenticationResult. It takes no execute arguments, and a failed
 * request, a non-200 status or an empty body produces null.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.me.model.AuthenticationResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 获取认证结果
 */
public class GetVerifyResultAsyncTask extends BaseCommonAsyncTask<Void, Void, AuthenticationResult> {

    private String userId;

    private String type;

    public GetVerifyResultAsyncTask(IAsyncTaskCallBack<AuthenticationResult> taskListener, String userId, String type) {
        super(taskListener);
        this.userId = userId;
        this.type = type;
    }

    @Override
    protected AuthenticationResult doInBackground(Void... voids) throws JSONException {
        String temp = null;
        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.getVerifyResult(userId, type);
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            temp = info.ServerCallBackInfo;
        }
        // temp stays null unless the request succeeded with 200, so this one check covers both a
        // failed request and an empty body.
        if (StringUtils.isEmpty(temp)) {
            return null;
        }
        AuthenticationResult bean = new GsonParse().fromJson(temp, AuthenticationResult.class);
        return bean;
    }

}
