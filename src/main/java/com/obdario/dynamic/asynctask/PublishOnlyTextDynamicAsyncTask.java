/*
 * Publishes a text-only post with its description, topic type and position through
 * publishOnlyTextBlog. The JSON reply is parsed with the base class's mGsonParse into a
 * PublishOnlyTextDynamicResult. The callback is handed to BaseCommonAsyncTask's constructor.
 */
package com.obdario.dynamic.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.dynamic.bean.PublishOnlyTextDynamicResult;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class PublishOnlyTextDynamicAsyncTask extends BaseCommonAsyncTask<Void, Void, PublishOnlyTextDynamicResult> {
    private String describe;
    private String topicType;
    private DynamicPositionEntity positionEntity;

    public PublishOnlyTextDynamicAsyncTask(IAsyncTaskCallBack<PublishOnlyTextDynamicResult> iAscTaskCallBack, String describe, String topicType, DynamicPositionEntity positionEntity) {
        super(iAscTaskCallBack);
        this.describe = describe;
        this.topicType = topicType;
        this.positionEntity = positionEntity;
    }

    @Override
    protected PublishOnlyTextDynamicResult doInBackground(Void... params) throws JSONException {
        HttpNet.RequestCallBackInfo reqCall = HttpInterfaceUri.publishOnlyTextBlog(describe, topicType, positionEntity);
        // Null is returned for a failed request, a status other than 200, or an empty body, so
        // callers must treat null as failure.
        if (reqCall.RequestStatus && reqCall.ServerStatusCode == 200) {
            String json = reqCall.ServerCallBackInfo;
            if (StringUtils.isEmpty(json)) {
                return null;
            }
            PublishOnlyTextDynamicResult result = mGsonParse.fromJson(json, PublishOnlyTextDynamicResult.class);
            return result;
        }
        return null;
    }
}
