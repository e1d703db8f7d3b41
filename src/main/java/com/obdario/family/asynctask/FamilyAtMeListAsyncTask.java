/*
 * Fetches one page of the messages in a family room that mention a given user, and parses the
 * reply into a FamilyAtMeMessageResult that becomes the task result for the base class.
 */
package com.obdario.family.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.family.entity.FamilyAtMeMessageResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.net.HttpURLConnection;

/**
 * 族内@我滴消息列表
 */
public class FamilyAtMeListAsyncTask extends BaseCommonAsyncTask<String, Integer, FamilyAtMeMessageResult> {

    public FamilyAtMeListAsyncTask(IAsyncTaskCallBack<FamilyAtMeMessageResult> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected FamilyAtMeMessageResult doInBackground(String... params) {
        String resultStr = null;
        // Parameters are positional strings: room id, user id, offset, limit. Offset and limit are
        // passed on as text, and fewer than four parameters throws ArrayIndexOutOfBoundsException.
        String roomid = params[0];
        String userid = params[1];
        String offset = params[2];
        String limit = params[3];
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.familyAtMeList(roomid, userid, offset, limit);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == HttpURLConnection.HTTP_OK) {
            resultStr = requestCallBackInfo.ServerCallBackInfo;
        }
        // A request failure, a non-200 status or an empty body yields null instead of a parsed
        // result.
        if (StringUtils.isNotEmpty(resultStr)) {
            return mGsonParse.fromJson(resultStr, FamilyAtMeMessageResult.class);
        }
        return null;
    }
}
