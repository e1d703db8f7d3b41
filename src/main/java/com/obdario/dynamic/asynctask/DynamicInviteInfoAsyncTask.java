/*
 * Fetches the invite-to-publish information for the userId fixed at construction, and ignores
 * execute's arguments. A non-empty body from a 200 response is parsed into a DynamicInviteResult,
 * which is returned and also stored as the tag of the inherited errorItem.
 */
package com.obdario.dynamic.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.dynamic.bean.DynamicInviteResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 动态邀请信息
 */

public class DynamicInviteInfoAsyncTask extends BaseCommonAsyncTask<String, Integer, DynamicInviteResult> {

    private String userId;

    public DynamicInviteInfoAsyncTask(String userId, IAsyncTaskCallBack<DynamicInviteResult> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.userId = userId;
    }

    @Override
    protected DynamicInviteResult doInBackground(String... strings) throws JSONException {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getInvitePublishBlogInfo(userId);
        if (requestCallBackInfo.RequestStatus
                && requestCallBackInfo.ServerStatusCode == 200) {
            String result = requestCallBackInfo.ServerCallBackInfo;
            if (StringUtils.isEmpty(result)) {
                return null;
            }
            // Parses with a fresh GsonParse created on each run rather than an inherited parser.
            GsonParse gson = new GsonParse();
            DynamicInviteResult inviteResult = gson.fromJson(result, DynamicInviteResult.class);
            // The tag is set only on this success path, so a failed or empty response leaves
            // errorItem's tag unchanged.
            errorItem.setTag(inviteResult);
            return inviteResult;
        }
        return null;
    }
}
