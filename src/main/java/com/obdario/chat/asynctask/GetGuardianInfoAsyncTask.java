/*
 * Fetches guardian information for the user id given at construction and parses the response into
 * a GuardianInfoResult with the inherited mGsonParse; the varargs passed to execute are not read.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.data.bean.GuardianInfoResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class GetGuardianInfoAsyncTask extends BaseCommonAsyncTask<String,Integer, GuardianInfoResult> {
    public GetGuardianInfoAsyncTask(IAsyncTaskCallBack<GuardianInfoResult> taskCallBack, String fromId) {
        super(taskCallBack);
        // fromId is the only input to the request.
        this.userId = fromId;
    }

    private String userId;

    @Override
    protected GuardianInfoResult doInBackground(String... gifts) throws JSONException {
        String json = null;
        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.getGuardInfo(userId);
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            if (null != info.ServerCallBackInfo){
                json = info.ServerCallBackInfo;
            }
        }
        // Returns null for a failed request, a non-200 status or an empty body, skipping the
        // parse.
        if(StringUtils.isEmpty(json)){
            return null;
        }
        GuardianInfoResult result = mGsonParse.fromJson(json, GuardianInfoResult.class);
        return result;
    }
}
