/*
 * Fetches the popup data from HttpInterfaceUri.newerbagPopup and parses it into a NewerbagBean
 * with the inherited mGsonParse. Only a request that succeeded with status 200 and returned a
 * non-empty body yields a bean. Every other case returns null, and what happens next is left to
 * BaseCommonAsyncTask.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.entity.NewerbagBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

public class NewerbagPopupAsyncTask extends BaseCommonAsyncTask<String, Integer, NewerbagBean> {

    public NewerbagPopupAsyncTask(IAsyncTaskCallBack<NewerbagBean> iAsyncTaskActionBack) {
        super(iAsyncTaskActionBack);
    }

    @Override
    protected NewerbagBean doInBackground(String... strings) {
        // result stays null unless the transport succeeded and the server answered 200, so the
        // empty check below also covers failed requests.
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.newerbagPopup();
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            NewerbagBean productListBean = mGsonParse.fromJson(result, NewerbagBean.class);
            return productListBean;
        }
        return null;
    }

}
