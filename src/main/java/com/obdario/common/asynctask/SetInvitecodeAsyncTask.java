/*
 * Submits an invite code through HttpInterfaceUri.setInvitecode and parses the reply into a
 * SetInviteBean. The code is fixed at construction, and the execute arguments are unused. The body
 * is read only after a successful 200 response; an empty body or any failure returns null.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.entity.SetInviteBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

public class SetInvitecodeAsyncTask extends BaseCommonAsyncTask<String, Integer, SetInviteBean> {


    /**
     * Sent exactly as given, with no trimming or empty check before the request.
     */
    private String invite_code;


    public SetInvitecodeAsyncTask(String invite_code, IAsyncTaskCallBack<SetInviteBean> iAsyncTaskActionBack) {
        super(iAsyncTaskActionBack);
        this.invite_code = invite_code;
    }

    @Override
    protected SetInviteBean doInBackground(String... strings) {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.setInvitecode(invite_code);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            String result = requestCallBackInfo.ServerCallBackInfo;

            if (StringUtils.isEmpty(result)) {
                return null;
            } else {
                SetInviteBean setInviteBean = mGsonParse.fromJson(result, SetInviteBean.class);
                return setInviteBean;
            }
        }

        return null;
    }
}
