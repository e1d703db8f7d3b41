/*
 * Sends a verification status and type to the server on a background thread and turns the reply
 * into a BaseBean for the callback passed in. A null result comes from any of four cases: an empty
 * input, a failed request, a status other than 200, or an empty body.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**--------------------------
 * 异步设置认证类型
 * --------------------------
 */
public class SetVerifyTypeAsyncTask extends BaseCommonAsyncTask<Void, Void, BaseBean> {

    private String type;

    private String status;

    public SetVerifyTypeAsyncTask(IAsyncTaskCallBack<BaseBean> iAscTaskCallBack, String status, String type) {
        super(iAscTaskCallBack);
        this.status = status;
        this.type = type;
    }

    @Override
    protected BaseBean doInBackground(Void... params) throws JSONException {

        // Both values are required, so no request is made if either one is empty.
        if(StringUtils.isEmpty(status) || StringUtils.isEmpty(type)) return null;

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.setVerifyType(status, type);
        String result = "";
        // Only a completed request with status 200 supplies a body. In every other case result
        // stays empty and the null branch below is taken.
        if (requestCallBackInfo.RequestStatus
                && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        BaseBean bean = new GsonParse().fromJson(result, BaseBean.class);
        return bean;
    }
}
