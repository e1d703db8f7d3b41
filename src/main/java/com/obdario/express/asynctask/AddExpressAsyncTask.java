/*
 * Sends a request to add an expression, given a type and a JSON payload, on the background thread.
 * On success it parses the server reply into an ExpressBean and returns it to the callback passed
 * to the base task.
 */
package com.obdario.express.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.express.data.bean.ExpressBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class AddExpressAsyncTask extends BaseCommonAsyncTask<String,Integer, ExpressBean> {
    private String type;
    private String json;
    public AddExpressAsyncTask(String type,String json,IAsyncTaskCallBack<ExpressBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.type = type;
        this.json = json;
    }
    @Override
    protected ExpressBean doInBackground(String... strings) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.addExpressList(type,json);
        // A body is taken only when the request itself succeeded and the server answered 200. Any
        // other outcome leaves result null and makes the method return null.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            // Parsing uses the mGson instance inherited from the base task.
            ExpressBean expressBean = mGson.fromJson(result, ExpressBean.class);
            return expressBean;
        }
        return null;
    }
}
