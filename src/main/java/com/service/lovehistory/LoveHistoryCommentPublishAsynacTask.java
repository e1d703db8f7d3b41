/*
 * Posts a comment on a story. doInBackground sends the story id and the comment text through
 * RequestLoveHistoryCommentPublish and parses the reply as LoveHistoryResult. A request failure, a
 * non-200 status or an empty body all return null to the caller, and no result is parsed in those
 * cases.
 */
package com.service.lovehistory;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.history.api.data.LoveHistoryResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class LoveHistoryCommentPublishAsynacTask extends BaseCommonAsyncTask<String, Integer, LoveHistoryResult> {

    private String storyId;
    private String content;

    /**
     * 发布爱情故事评论
     */
    public LoveHistoryCommentPublishAsynacTask(String story_id,String content, IAsyncTaskCallBack<LoveHistoryResult> iAsyncTaskCallBack) {
        super(iAsyncTaskCallBack);
        this.storyId = story_id;
        // The content is passed to the request as given, without trimming or an emptiness check
        // here.
        this.content = content;
    }


    @Override
    protected LoveHistoryResult doInBackground(String... strings) throws JSONException {
        String callbackinfo = null;    //接口返回结果
        HttpNet.RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = HttpInterfaceUri.RequestLoveHistoryCommentPublish(storyId, content);
        // Both the transport flag and HTTP 200 are required. Otherwise callbackinfo remains null
        // and the next check returns null.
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
