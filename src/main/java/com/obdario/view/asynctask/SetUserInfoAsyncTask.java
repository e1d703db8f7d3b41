/*
 * Uploads a UserInfo's base profile through HttpInterfaceUri.uploadUserBaseInfo and returns the
 * parsed SetUserInfoBean. After any non-empty reply it clears the user's comefrom. onPostExecute
 * passes only non-null results to the callback.
 */
package com.obdario.view.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.model.UserInfo;

/**
 * 上传用户基本信息
 */
public class SetUserInfoAsyncTask extends BaseAsyncTask<UserInfo, Void, SetUserInfoBean> {

    public SetUserInfoAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected SetUserInfoBean doInBackground(UserInfo... params) {
        // Only the first UserInfo is used; with no argument, null is returned without a request.
        if (params.length > 0) {
            UserInfo userInfo = params[0];
            String result = null;
            HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.uploadUserBaseInfo(userInfo);
            // The body is kept only when the request succeeded and the status is 200.
            if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
                result = requestCallBackInfo.ServerCallBackInfo;
            }
            if (StringUtil.stringEmpty(result)) {
                return null;
            } else {
                SetUserInfoBean SetUserInfoBean = mGson.fromJson(result, SetUserInfoBean.class);
                // Clears comefrom after any non-empty reply, whatever its errno; it stays set when
                // the request fails or the body is empty.
                if (userInfo != null && StringUtils.isNotEmpty(userInfo.getComefrom()))
                    userInfo.setComefrom("");
                return SetUserInfoBean;
            }
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(SetUserInfoBean result) {
        // Does not call super; null results never reach the callback.
        if (iAscNewTaskCallBack != null && result != null) {
            iAscNewTaskCallBack.doAfterAscTask(result);
        }
    }
}
