/*
 * Fetches talk time for a call id and parses the response into a TalkTimeResult with a fresh
 * GsonParse, logging the raw body first. The constructor's friendId argument is stored as callId
 * and is the only input to the request; the varargs are not read.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.chat.data.bean.TalkTimeResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class GetTalkTimeAsyncTask extends BaseCommonAsyncTask<String, Integer, TalkTimeResult> {
    private String callId;

    public GetTalkTimeAsyncTask(String friendId, IAsyncTaskCallBack<TalkTimeResult> taskCallBack) {
        super(taskCallBack);
        this.callId = friendId;
    }

    @Override
    protected TalkTimeResult doInBackground(String... gifts) throws JSONException {
        String json = null;
        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.getTalkTime(callId);
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            if (null != info.ServerCallBackInfo) {
                json = info.ServerCallBackInfo;
            }
        }
        // Logs even on failure, when json is null and the message ends in "null".
        RensaVioLog.d(TAG, "RensaVio-" + json);
        // Null is returned for a failed request, a non-200 status or an empty body.
        if (StringUtils.isNotEmpty(json)) {
            TalkTimeResult result = new GsonParse().fromJson(json, TalkTimeResult.class);
            return result;
        }
        return null;
    }

}
