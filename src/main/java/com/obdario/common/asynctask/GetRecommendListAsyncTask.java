/*
 * Fetches the recommendation list for a given source and parses it with
 * ParseServerInfo.parseRecommendList. The raw JSON is kept in AppData under "RecommendListInfo"
 * before the parsed list is returned to the callback.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.control.init.AppData;
import com.obdario.model.entity.RecommendList;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.parseJson.ParseServerInfo;

/**
 * 功能描述：获取推荐信息
 */
public class GetRecommendListAsyncTask extends BaseCommonAsyncTask<String, Integer, RecommendList> {

    private String comefrom;

    public GetRecommendListAsyncTask(IAsyncTaskCallBack<RecommendList> iAscTaskCallBack, String comefrom) {
        super(iAscTaskCallBack);
        this.comefrom = comefrom;
    }

    @Override
    protected RecommendList doInBackground(String... strings) {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getRecommendList(comefrom);
        if ((requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200)) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        RensaVioLog.d(TAG,"result:"+result);
        // An empty or missing body returns null and leaves the earlier cached "RecommendListInfo"
        // unchanged.
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        ParseServerInfo parseServerInfo = new ParseServerInfo();
        RecommendList recommendList = parseServerInfo.parseRecommendList(result);
        // The raw string is stored whatever parseRecommendList returned, so the cache can hold a
        // body that parsed to null.
        AppData.setStringData("RecommendListInfo", result);
        return recommendList;
    }
}
