/*
 * Loads the initial topic choices for publishing a dynamic post. The constructor records the topic
 * type and passes the callback to BaseCommonAsyncTask. doInBackground requests RequestBlogPostInit
 * for that type and parses the JSON reply with the base class's mGson into a
 * DynamicTopicInitResult.
 */
package com.obdario.dynamic.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.dynamic.bean.DynamicTopicInitResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class DynamicTopicInitAsynacTask extends BaseCommonAsyncTask<String,Integer,DynamicTopicInitResult> {
    private String topicType;

    /**
     * 动态发布，话题选择初始化
     * @param type 话题类型
     * @param iAscTaskCallBack
     */
    public DynamicTopicInitAsynacTask(String type, IAsyncTaskCallBack<DynamicTopicInitResult> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        topicType = type;
    }

    @Override
    protected DynamicTopicInitResult doInBackground(String... params) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.RequestBlogPostInit(topicType);
        // A failed request, a non-200 status or an empty body all end in a null return, so null
        // means the load failed.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        } else {
            DynamicTopicInitResult topicResult = mGson.fromJson(result, DynamicTopicInitResult.class);
            return topicResult;
        }
    }
}
