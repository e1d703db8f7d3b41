/*
 * Asks the server for one user's avatar verification result and parses the JSON reply into an
 * InviteAvatarVerifyBean on a background thread. The callback is handed to the base task through
 * the constructor.
 */
package com.obdario.common.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.model.bean.InviteAvatarVerifyBean;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

/**
 * 获取头像检验结果
 */
public class InviteAvatarVerifyAsyncTask extends BaseCommonAsyncTask<String, Integer, InviteAvatarVerifyBean> {

    public InviteAvatarVerifyAsyncTask(IAsyncTaskCallBack<InviteAvatarVerifyBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected InviteAvatarVerifyBean doInBackground(String... strings) {
        // With no arguments there is no user id to send, so null is returned before any request is
        // made. Only the first argument is read.
        if (strings.length < 1) {
            return null;
        }
        String userid = strings[0];
        String msg = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.inviteAvatarVerify(userid);
        // The body is kept only when the request succeeded and the server answered HTTP 200. Any
        // other outcome leaves msg null, and an empty body also ends in null instead of a parse.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            msg = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(msg)) {
            return null;
        }
        InviteAvatarVerifyBean mBean = mGson.fromJson(msg, InviteAvatarVerifyBean.class);
        return mBean;
    }
}
