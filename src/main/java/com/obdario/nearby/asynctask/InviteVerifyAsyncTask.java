/*
 * Sends an invite-verify request for one user id and classify value and returns the server's reply
 * parsed into a BaseBean, or null. The execute arguments are unused; both inputs come from the
 * constructor. Delivery to the callback goes through the base class.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class InviteVerifyAsyncTask extends BaseCommonAsyncTask<Void, Void, BaseBean> {
    private String userId;
    private String classify;

    public InviteVerifyAsyncTask(IAsyncTaskCallBack<BaseBean> iAscTaskCallBack, String userId, String classify) {
        super(iAscTaskCallBack);

        this.userId = userId;
        this.classify = classify;
    }

    /**
     * 异步操作详情
     */
    @Override
    protected BaseBean doInBackground(Void... params) throws JSONException {

        // Returns null before any network call when either input is empty.
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(classify)) {
            return null;
        }
        String result = "";
        // 服务器调用
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.inviteVerify(userId, classify);
        if (callBackInfo.RequestStatus && 200 == callBackInfo.ServerStatusCode) {
            result = callBackInfo.ServerCallBackInfo;
        }
        // A failed request or non-200 status leaves result as "" and also returns null, so the
        // callback cannot tell this case from invalid input.
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        return new GsonParse().fromJson(result, BaseBean.class);
    }

}
