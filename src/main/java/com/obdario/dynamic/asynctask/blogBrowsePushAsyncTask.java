/*
 * Fetches the count of new visitors through visitorNewCount, parses the reply with the base
 * class's mGson into a VisitorNewCountBean, and passes it to iAscNewTaskCallBack on the UI thread.
 * Arguments given to execute are not used.
 */
package com.obdario.dynamic.asynctask;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.me.model.bean.VisitorNewCountBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

/**
 * 获取日志浏览push数
 */
public class blogBrowsePushAsyncTask extends BaseAsyncTask<String, Integer, VisitorNewCountBean> {

    public blogBrowsePushAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected VisitorNewCountBean doInBackground(String... params) {
        String result = null;
        HttpNet.RequestCallBackInfo reqCall = HttpInterfaceUri.visitorNewCount("");
        if (reqCall.RequestStatus && reqCall.ServerStatusCode == 200) {
            result = reqCall.ServerCallBackInfo;
        }

        // A failed request, a status other than 200, or an empty body returns null, so
        // onPostExecute skips the callback.
        if (StringUtil.stringEmpty(result)) {
            return null;
        }

        VisitorNewCountBean visitorNewCountBean = mGson.fromJson(result, VisitorNewCountBean.class);
        return visitorNewCountBean;
    }

    @Override
    protected void onPostExecute(VisitorNewCountBean result) {
        // The callback runs only with a parsed bean, never with null.
        if (iAscNewTaskCallBack != null && result != null) {
            iAscNewTaskCallBack.doAfterAscTask(result);
        }
    }
}
