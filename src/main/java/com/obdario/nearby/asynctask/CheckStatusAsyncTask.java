/*
 * For the type in strings[0], asks the server whether a banner target may be opened, and parses
 * the reply into a CheckStatusBean. The callback is handed to the base class, which receives the
 * result returned here.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.entity.CheckStatusBean;

import org.json.JSONException;

/**
 * <pre>
 *
 *     desc   : banner跳转判断
 * </pre>
 */

public class CheckStatusAsyncTask extends BaseCommonAsyncTask<String, Void, CheckStatusBean> {

    public CheckStatusAsyncTask(IAsyncTaskCallBack<CheckStatusBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected CheckStatusBean doInBackground(String... strings) throws JSONException {
        // With no type there is no request and the result is null.
        if (strings.length == 0) {
            return null;
        }
        String type = strings[0];
        String ServerCallBackInfo = null;
        //网络请求
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getBannerCheckStatus(type);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            ServerCallBackInfo = requestCallBackInfo.ServerCallBackInfo;
        }

        // Covers both a failed or non-200 request and an empty body.
        if (StringUtil.stringEmpty(ServerCallBackInfo)) {
            return null;
        }

        //解析结果
        CheckStatusBean bean = mGson.fromJson(ServerCallBackInfo, CheckStatusBean.class);
        return bean;
    }
}
