/*
 * Fetches the initial data for the love story feature. doInBackground calls RequestLoveHistoryInit
 * with no arguments and parses a successful HTTP 200, non-empty response into
 * LoveHistoryInitResult. Otherwise it returns null.
 */
package com.service.lovehistory;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.history.api.data.LoveHistoryInitResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class LoveHistoryInitAsynacTask extends BaseCommonAsyncTask<String, Integer, LoveHistoryInitResult> {

    /**
     * 获取爱情故事初始化数据
     */
    public LoveHistoryInitAsynacTask(IAsyncTaskCallBack<LoveHistoryInitResult> iAsyncTaskCallBack) {
        super(iAsyncTaskCallBack);
    }


    @Override
    protected LoveHistoryInitResult doInBackground(String... strings) throws JSONException {
        String callbackinfo = null;    //接口返回结果
        HttpNet.RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = HttpInterfaceUri.RequestLoveHistoryInit();
        // A failed request or a non-200 status leaves callbackinfo null. The isEmpty check then
        // returns null rather than handing Gson nothing to parse.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200){
            callbackinfo = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(callbackinfo)) {
            return null;
        }
        //解析接口数据
        LoveHistoryInitResult topicResult = mGson.fromJson(callbackinfo, LoveHistoryInitResult.class);
        return topicResult;
    }
}
