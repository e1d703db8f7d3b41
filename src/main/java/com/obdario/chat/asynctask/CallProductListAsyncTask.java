/*
 * Requests the call tool product list with no parameters in the background, parses it into a
 * CallProductListBean, and ignores any arguments given to execute.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.entity.CallProductListBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 文件描述：获取批量购买电话工具商品异步任务
 */
public class CallProductListAsyncTask extends BaseCommonAsyncTask<String, String, CallProductListBean> {

    public CallProductListAsyncTask(IAsyncTaskCallBack<CallProductListBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected CallProductListBean doInBackground(String... params) throws JSONException {

        String result           = null;
        CallProductListBean bean;

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.callProductList();
        // Only a request that succeeded with status 200 supplies a body; for example status 302
        // leaves result null.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        // An empty body returns null rather than an empty bean, so callers must handle null.
        if (StringUtils.isNotEmpty(result)) {
            bean = mGsonParse.fromJson(result, CallProductListBean.class);
        } else {
            return null;
        }

        return bean;
    }
}
