/*
 * Fetches the user's extended configuration and passes the parsed UserExtConfBean to the
 * IAscNewTaskCallBack.
 */
package com.obdario.common.asynctask;

import com.obdario.common.util.StringUtil;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

public class UserExtConfAsyncTask extends BaseAsyncTask<String, Integer, UserExtConfBean> {
    public UserExtConfAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected UserExtConfBean doInBackground(String... params) {
        String result = null;

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.userExtConf();

        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        if (StringUtil.stringEmpty(result)) {
            return null;
        }

        // mGson is inherited from BaseAsyncTask; the bean is returned without any errno check.
        UserExtConfBean bean = mGson.fromJson(result, UserExtConfBean.class);
        return bean;
    }

    @Override
    protected void onPostExecute(UserExtConfBean result) {
        // On a network failure or an empty body the callback is never called, so callers get no
        // failure signal here.
        if (iAscNewTaskCallBack != null && result != null) {
            iAscNewTaskCallBack.doAfterAscTask(result);
        }
    }
}
