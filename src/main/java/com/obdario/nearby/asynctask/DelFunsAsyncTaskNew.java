/*
 * Calls delfuns for one user id on the worker thread and turns a 200 reply into a DelFunsBean
 * using the Gson instance inherited from BaseAsyncTask. The callback is handed to the
 * BaseAsyncTask constructor.
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.me.model.bean.DelFunsBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

/**
 *  功能：删除粉丝
 */

public class DelFunsAsyncTaskNew extends BaseAsyncTask<String,Integer, DelFunsBean> {

    public DelFunsAsyncTaskNew(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected DelFunsBean doInBackground(String... params) {
        String userid = params[0];
        String response = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.delfuns(userid);
        if (requestCallBackInfo.RequestStatus && (requestCallBackInfo.ServerStatusCode == 200)) {
            response = requestCallBackInfo.ServerCallBackInfo;
        }
        // The result is null when the request failed, the status was not 200 or the body is empty.
        // Malformed JSON makes Gson throw rather than return null.
        if (StringUtil.stringEmpty(response)) {
            return null;
        }
        DelFunsBean delFunsBean = mGson.fromJson(response, DelFunsBean.class);

        return delFunsBean;
    }

}
