/*
 * Sends the responseBoomLight request for one user and parses the reply into a BaseBean. Null
 * means the request failed, the status was not 200 or the body was empty.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class ResponseBoomLightAsyncTask extends BaseCommonAsyncTask<Void, Void, BaseBean> {
    /**
     * The user id sent with the request; the execute arguments are not used.
     */
    private String userid;

    public ResponseBoomLightAsyncTask(IAsyncTaskCallBack<BaseBean> iAscTaskCallBack, String userid) {
        super(iAscTaskCallBack);
        this.userid = userid;
    }

    @Override
    protected BaseBean doInBackground(Void... voids) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.responseBoomLight(userid);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
                result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(result)) {
            return null;
        }
        // Progress is typed Void, so this task publishes no progress values.
        BaseBean bean = mGsonParse.fromJson(result,BaseBean.class);
        return bean;
    }
}
