/*
 * Sends one step of the registration profile to the server in the background and parses the JSON
 * reply into a LoginResultBean. The constructor captures the step, the regist int and the
 * UserInfo. doInBackground ignores its params and passes these three values to
 * HttpInterfaceUri.setUserInfo. Only a successful request with HTTP 200 and a non-empty body is
 * parsed; every other outcome returns null.
 */
package com.obdario.login.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.login.data.bean.LoginResultBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.user.model.UserInfo;

import org.json.JSONException;

/**
 *@function 注册设置信息的异步请求
 */

public class SetUserRegisterInfoAsyncTask extends BaseCommonAsyncTask<String, Integer, LoginResultBean> {

    private UserInfo userInfo;
    /**
     * Passed unchanged to setUserInfo; LoginConstats defines "1", "2" and "3" under the
     * REGISTER_SETP names.
     */
    private String step;
    private int regist;

    public SetUserRegisterInfoAsyncTask(String step, int regist, UserInfo userInfo, IAsyncTaskCallBack<LoginResultBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.step = step;
        this.regist = regist;
        this.userInfo = userInfo;
    }

    @Override
    protected LoginResultBean doInBackground(String... params) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.setUserInfo(step,userInfo,regist);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        // An HTTP 200 with an empty body is treated the same as a failed request and yields null.
        if(StringUtils.isNotEmpty(result)) {
            GsonParse gsonParse = new GsonParse();
            LoginResultBean loginResultBean = gsonParse.fromJson(result, LoginResultBean.class);
            return loginResultBean;
        }
        return null;
    }
}
