/*
 * Submits a daily sign-in request in the background and returns the reply parsed as
 * SignSuccessResultBean, or null when the request fails, the status is not 200 or the body is
 * empty.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.daily.data.SignSuccessResultBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

/**
 * 用户签到
 */

public class UserSigninAsyncTask extends BaseCommonAsyncTask<String, Integer, SignSuccessResultBean> {

    /**
     * Source tag sent with the sign-in; stays null with the one-argument constructor.
     */
    private String comefrom;

    public UserSigninAsyncTask(String comefrom, IAsyncTaskCallBack<SignSuccessResultBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.comefrom = comefrom;
    }

    public UserSigninAsyncTask(IAsyncTaskCallBack<SignSuccessResultBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected SignSuccessResultBean doInBackground(String... strings) {
        // comefrom is passed as-is, null included; the execute() params are ignored.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.user_signin(comefrom);
        String result = null;
        if (requestCallBackInfo.RequestStatus) {
            if (200 == requestCallBackInfo.ServerStatusCode) {
                result = requestCallBackInfo.ServerCallBackInfo;
            }
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        // No errno check happens here; the callback receives the bean as parsed.
        SignSuccessResultBean userSigninBean = new GsonParse().fromJson(result, SignSuccessResultBean.class);
        return userSigninBean;
    }
}
