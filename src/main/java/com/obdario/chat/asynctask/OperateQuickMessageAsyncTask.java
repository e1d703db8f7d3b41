/*
 * Runs one quick-message operation on the server and parses the reply into a BaseBean. A failed
 * request, a non-200 status or an empty body gives null.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class OperateQuickMessageAsyncTask extends BaseCommonAsyncTask<String, Integer, BaseBean> {
    public OperateQuickMessageAsyncTask(IAsyncTaskCallBack<BaseBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }
    @Override
    protected BaseBean doInBackground(String... params) throws JSONException {
        // params must hold act, id and content in that order; here the inputs come from execute,
        // not from the constructor.
        String act = params[0];
        String id = params[1];
        String content = params[2];
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.operateQuickMessage(act,id,content);
        String result =null;
        if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
                result = requestCallBackInfo.ServerCallBackInfo;
        }
        if(!StringUtils.stringEmpty(result)) {
            // A new GsonParse is built for this parse instead of using the base class's
            // mGsonParse.
            return new GsonParse().fromJson(result, BaseBean.class);
        }
        return null;
    }
}
