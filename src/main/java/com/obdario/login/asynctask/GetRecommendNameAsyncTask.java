/*
 * Runs a background request for a recommended nickname for the stored gender and turns the JSON
 * reply into a LoginResultBean. The constructor keeps the gender and passes the callback to the
 * base task. doInBackground ignores its params and calls HttpInterfaceUri.getRecommendNickname. It
 * parses the body only when the request succeeded with HTTP 200 and returned non-empty text.
 */
package com.obdario.login.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.login.data.bean.LoginResultBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 *@function 随机获取推荐名字的异步请求
 */
public class GetRecommendNameAsyncTask extends BaseCommonAsyncTask<String, Integer, LoginResultBean> {

    private String gender;

    public GetRecommendNameAsyncTask(String gender, IAsyncTaskCallBack<LoginResultBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.gender = gender;
    }

    @Override
    protected LoginResultBean doInBackground(String... params) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getRecommendNickname(gender);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if(StringUtils.isNotEmpty(result)) {
            GsonParse gsonParse = new GsonParse();
            LoginResultBean loginResultBean = gsonParse.fromJson(result, LoginResultBean.class);
            return loginResultBean;
        }
        // Null is returned after a failed request, a non-200 status or an empty body, so whatever
        // consumes the result must handle null.
        return null;
    }
}
