/*
 * Loads a page of stories. doInBackground passes the type, offset, limit and timestamp to
 * RequestLoveHistoryPostList and parses the reply into LoveHistoryResult, the same type the
 * comment-publish task returns. It gives null unless the request succeeded with HTTP 200 and a
 * non-empty body.
 */
package com.service.lovehistory;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.history.api.data.LoveHistoryResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class LoveHistoryListAsynacTask extends BaseCommonAsyncTask<String, Integer, LoveHistoryResult> {

    private String type;
    private int offset;
    private int limit;
    /**
     * Kept as a string and forwarded unchanged with type, offset and limit. This task neither
     * parses nor validates it.
     */
    private String timestamp;

    /**
     * 获取爱情故事列表
     */
    public LoveHistoryListAsynacTask(String type, int offset, int limit, String timestamp, IAsyncTaskCallBack<LoveHistoryResult> iAsyncTaskCallBack) {
        super(iAsyncTaskCallBack);
        this.type = type;
        this.offset = offset;
        this.limit = limit;
        this.timestamp = timestamp;
    }


    @Override
    protected LoveHistoryResult doInBackground(String... strings) throws JSONException {
        String callbackinfo = null;    //接口返回结果
        HttpNet.RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = HttpInterfaceUri.RequestLoveHistoryPostList(type, offset, limit, timestamp);
        // Only a completed request with status 200 supplies a body. Every other outcome ends in
        // the null return below.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            callbackinfo = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(callbackinfo)) {
            return null;
        }
        //解析接口数据
        LoveHistoryResult topicResult = mGson.fromJson(callbackinfo, LoveHistoryResult.class);
        return topicResult;
    }
}
