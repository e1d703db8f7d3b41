/*
 * Fetches promotion share data on a background thread and parses the response body into a
 * PromoteBean with the Gson instance inherited from BaseCommonAsyncTask. The callback is handed to
 * that base class.
 */
package com.obdario.promote.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.promote.bean.PromoteBean;

import org.json.JSONException;

public class PromoteShareInfoAsyncTask extends  BaseCommonAsyncTask<String, String, PromoteBean> {


    public PromoteShareInfoAsyncTask(IAsyncTaskCallBack<PromoteBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected PromoteBean doInBackground(String... strings) throws JSONException {
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.getPromoteData();
        String httpbackinfo = "";
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            httpbackinfo = callBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(httpbackinfo)) {
            return null;
        }
        return mGsonParse.fromJson(httpbackinfo, PromoteBean.class);
    }

}
