/*
 * Requests the daily sign-in information for an optional source and parses the body into a
 * SignInfoResultBean for the callback.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.daily.data.SignInfoResultBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 获取签到信息
 */
public class GetSigninInfoAsyncTask extends BaseCommonAsyncTask<String, Integer, SignInfoResultBean> {

    /**
     * Source tag passed unchanged to get_signin_info.
     */
    private String comefrom;

    public GetSigninInfoAsyncTask(String comefrom, IAsyncTaskCallBack<SignInfoResultBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.comefrom = comefrom;
    }

    /**
     * With this constructor comefrom stays null, and get_signin_info receives null.
     */
    public GetSigninInfoAsyncTask(IAsyncTaskCallBack<SignInfoResultBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected SignInfoResultBean doInBackground(String... strings) throws JSONException {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.get_signin_info(comefrom);
        if ((requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200)) {
            String result = requestCallBackInfo.ServerCallBackInfo;
            if (StringUtils.isEmpty(result)) return null;
            GsonParse gson = new GsonParse();
            SignInfoResultBean signInfoResultBean = gson.fromJson(result, SignInfoResultBean.class);
            return signInfoResultBean;
        } else {
            return null;
        }
    }
}
