/*
 * Fetches one page of invite-list data, either income records or invited users according to type,
 * and parses the body into a KXQInviteResultBean. The type, limit and offset are fixed in the
 * constructor and have no setters, so each page needs a new task.
 */
package com.obdario.promote.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.promote.bean.KXQInviteResultBean;

import org.json.JSONException;

public class PromoteShareListAsyncTask extends BaseCommonAsyncTask<String, String, KXQInviteResultBean> {

    /**
     * The two type values sent to the server. Pass one of them as the constructor's type.
     */
    public static final String SHARE_LIST_EARNING_TYPE = "income";
    public static final String SHARE_LIST_ME_INVITE_TYPE = "invite";
    private String type;
    private String limit;
    private String offset;

    public PromoteShareListAsyncTask(IAsyncTaskCallBack<KXQInviteResultBean> iAscTaskCallBack, String type, String limit, String offset) {
        super(iAscTaskCallBack);
        this.type = type;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    protected KXQInviteResultBean doInBackground(String... strings) throws JSONException {
        // offset comes before limit in this call, the reverse of the constructor's order. A failed
        // request or a non-200 status leaves the body empty, and the task then returns null.
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.getPromoteListData(type, offset, limit);
        String httpbackinfo = "";
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            httpbackinfo = callBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(httpbackinfo)) {
            return null;
        }
        return mGsonParse.fromJson(httpbackinfo, KXQInviteResultBean.class);
    }
}
