/*
 * Uploads a caller-built map of mate-profile fields and returns the parsed SetUserInfoBean with
 * that same map attached. doInBackground sends the request. onPostExecute passes only non-null
 * results to the callback.
 */
package com.obdario.view.asynctask;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.model.UserInfo;

import java.util.HashMap;

public class KXQSetUserMateInfoAsyncTask extends BaseAsyncTask<UserInfo, Void, SetUserInfoBean> {

    /**
     * Fields to upload; also attached to the result bean.
     */
    private HashMap<String, String> map;

    public KXQSetUserMateInfoAsyncTask(IAscNewTaskCallBack iAscTaskCallBack, HashMap<String, String> map) {
        super(iAscTaskCallBack);
        this.map = map;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected SetUserInfoBean doInBackground(UserInfo... params) {
        if (map == null)
            return null;

        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.uploadUserMateBaseInfo(map);
        // The body is kept only when the request succeeded and the status is 200.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(result)) {
            return null;
        } else {
            SetUserInfoBean bean = mGson.fromJson(result, SetUserInfoBean.class);
            // Attaching the map lets the receiver see which fields this reply answers.
            if (bean != null)
                bean.setMap(map);
            return bean;
        }
    }

    @Override
    protected void onPostExecute(SetUserInfoBean result) {
        // Replaces the base delivery without calling super; a missing map, failed request or empty
        // body never reaches the callback.
        if (iAscNewTaskCallBack != null && result != null)
            iAscNewTaskCallBack.doAfterAscTask(result);
    }
}
