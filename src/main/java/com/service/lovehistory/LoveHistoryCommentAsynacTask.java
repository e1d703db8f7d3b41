/*
 * Fetches one page of comments for a story. doInBackground calls RequestLoveHistoryComment with
 * the story id, offset and limit, and parses the response body with Gson into
 * LoveHistoryCommentListResult. A failed request, a non-200 status or an empty body returns null.
 * The callback given to the constructor is handed to BaseCommonAsyncTask.
 */
package com.service.lovehistory;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.history.api.data.LoveHistoryCommentListResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class LoveHistoryCommentAsynacTask extends BaseCommonAsyncTask<String, Integer, LoveHistoryCommentListResult> {

    private String storyId;
    /**
     * Offset and limit are stored as given and sent unchanged; this task does no range checking on
     * them.
     */
    private int offset;
    private int limit;


    /**
     * 获取爱情故事评论列表
     */
    public LoveHistoryCommentAsynacTask(String story_id, int offset, int limit, IAsyncTaskCallBack<LoveHistoryCommentListResult> iAsyncTaskCallBack) {
        super(iAsyncTaskCallBack);
        this.storyId = story_id;
        this.offset = offset;
        this.limit = limit;
    }


    @Override
    protected LoveHistoryCommentListResult doInBackground(String... strings) throws JSONException {
        String callbackinfo = null;    //接口返回结果
        HttpNet.RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = HttpInterfaceUri.RequestLoveHistoryComment(storyId, offset, limit);
        // callbackinfo stays null unless the request succeeded with status 200. The isEmpty check
        // below therefore covers both a failed request and an empty body with one null return.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200){
            callbackinfo = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(callbackinfo)) {
            return null;
        }
        //解析接口数据
        LoveHistoryCommentListResult topicResult = mGson.fromJson(callbackinfo, LoveHistoryCommentListResult.class);
        return topicResult;
    }
}
