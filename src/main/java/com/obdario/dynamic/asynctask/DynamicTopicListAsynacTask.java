/*
 * Fetches one page of posts for a topic. The constructor keeps the topic type, offset, limit and
 * timestamp, and doInBackground passes them unchanged to RequestBlogPostList and parses the reply
 * with mGson into a DynamicTopicListResult. The paging values are private and set only in the
 * constructor, so each task instance asks for one fixed page.
 */
package com.obdario.dynamic.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.dynamic.bean.DynamicTopicListResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class DynamicTopicListAsynacTask extends BaseCommonAsyncTask<String,Integer,DynamicTopicListResult> {
    private String topicType;
    private int offset;
    private int limit;
    /**
     * Sent as the fourth request argument after offset and limit; it holds the updateTime given to
     * the constructor.
     */
    private String timestamp;

    /**
     * 话题列表
     * @param topicType  话题id
     * @param offset     返回结果的偏移量。返回列表从offset下标开始。limit：控制返回结果的最大条数。若总数不足limit，则返回所有
     * @param limit
     * @param updateTime 时间戳
     */
    public DynamicTopicListAsynacTask(String topicType, int offset, int limit, String updateTime, IAsyncTaskCallBack<DynamicTopicListResult> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.topicType = topicType;
        this.offset = offset;
        this.limit = limit;
        this.timestamp = updateTime;
    }

    @Override
    protected DynamicTopicListResult doInBackground(String... params) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.RequestBlogPostList(topicType, offset, limit, timestamp);
        // Null is returned unless the request completed with status 200 and a non-empty body.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        } else {
            DynamicTopicListResult topicResult = mGson.fromJson(result, DynamicTopicListResult.class);
            return topicResult;
        }
    }
}
