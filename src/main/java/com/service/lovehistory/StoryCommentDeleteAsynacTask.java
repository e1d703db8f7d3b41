/*
 * Deletes a story comment by id. doInBackground calls storyCommentDelete, parses a successful HTTP
 * 200, non-empty reply into StoryCommentDeleteResult, and then writes the requested comment_id
 * onto the parsed object before returning it. A failed request, a non-200 status or an empty body
 * returns null.
 */
package com.service.lovehistory;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.history.api.data.StoryCommentDeleteResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class StoryCommentDeleteAsynacTask extends BaseCommonAsyncTask<String, Integer, StoryCommentDeleteResult> {

    private String comment_id;

    /**
     * 删除评论
     */
    public StoryCommentDeleteAsynacTask(String comment_id, IAsyncTaskCallBack<StoryCommentDeleteResult> iAsyncTaskCallBack) {
        super(iAsyncTaskCallBack);
        this.comment_id = comment_id;
    }

    @Override
    protected StoryCommentDeleteResult doInBackground(String... strings) throws JSONException {
        String callbackinfo = null;    //接口返回结果
        HttpNet.RequestCallBackInfo requestCallBackInfo;
        requestCallBackInfo = HttpInterfaceUri.storyCommentDelete(comment_id);
        // The body is kept only when the request succeeded with HTTP 200. Otherwise callbackinfo
        // stays null and the method returns null.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200){
            callbackinfo = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(callbackinfo)) {
            return null;
        }
        //解析接口数据
        StoryCommentDeleteResult storyCommentDeleteResult = mGson.fromJson(callbackinfo, StoryCommentDeleteResult.class);
        // The CheckUtils guard skips the setter when parsing gives nothing usable. When it runs,
        // the returned result carries the id this task was asked to delete, whatever id the server
        // body held.
        if (CheckUtils.isNotEmpty(storyCommentDeleteResult)) {
            storyCommentDeleteResult.setComment_id(comment_id);
        }
        return storyCommentDeleteResult;
    }
}
