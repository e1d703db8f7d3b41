/*
 * Loads the detail of one story by id. doInBackground calls RequestLoveHistoryDetail, and only a
 * successful request with HTTP 200 and a non-empty body is parsed with Gson into
 * LoveHistoryDetailResult. Every other case returns null.
 */
package com.service.lovehistory;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.history.api.data.LoveHistoryDetailResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class LoveHistoryDetailAsynacTask extends BaseCommonAsyncTask<String, Integer, LoveHistoryDetailResult> {

    private String storyId;


    /**
     * 获取爱情故事详情
     */
    public LoveHistoryDetailAsynacTask(String story_id, IAsyncTaskCallBack<LoveHistoryDetailResult> iAsyncTaskCallBack) {
        super(iAsyncTaskCallBack);
        this.storyId = story_id;
    }


    @Override
    protected LoveHistoryDetailResult doInBackground(String... strings) throws JSONException {
        String callbackinfo = null;    //接口返回结果
        HttpNet.RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = HttpInterfaceUri.RequestLoveHistoryDetail(storyId);
        // Without this guard a failed request's body would be parsed. Here it is dropped, so
        // callbackinfo stays null.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200){
            callbackinfo = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(callbackinfo)) {
            return null;
        }
        //解析接口数据
        LoveHistoryDetailResult topicResult = mGson.fromJson(callbackinfo, LoveHistoryDetailResult.class);
        return topicResult;
    }
}
