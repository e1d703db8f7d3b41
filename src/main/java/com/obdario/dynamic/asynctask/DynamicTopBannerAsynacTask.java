/*
 * Fetches the data for the dynamic feed's top banner in the background. The constructor stores a
 * flag and hands the callback to BaseCommonAsyncTask. doInBackground sends that flag with
 * RequestBlogBanner and turns the reply into a DynamicBannerResult through a new GsonParse.
 */
package com.obdario.dynamic.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.dynamic.bean.DynamicBannerResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class DynamicTopBannerAsynacTask extends BaseCommonAsyncTask<String,Integer,DynamicBannerResult> {
    private String flag;

    public DynamicTopBannerAsynacTask(String flag,IAsyncTaskCallBack<DynamicBannerResult> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.flag = flag;
    }

    @Override
    protected DynamicBannerResult doInBackground(String... params) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.RequestBlogBanner(flag);
        // Only a request that completed with HTTP 200 yields a body. Any other outcome leaves
        // result null, so the task returns null instead of parsing.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        } else {
            return new GsonParse().fromJson(result, DynamicBannerResult.class);
        }
    }
}
