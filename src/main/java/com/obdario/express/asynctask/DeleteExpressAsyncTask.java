/*
 * Sends a delete request for a list of expression ids in the background. It parses a non-empty
 * reply into an ExpressBean, and returns null when the request fails, the status is not 200 or the
 * body is empty.
 */
package com.obdario.express.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.express.data.bean.ExpressBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.util.LinkedList;

import org.json.JSONException;

/**
 * 删除
 */
public class DeleteExpressAsyncTask   extends BaseCommonAsyncTask<String,Integer, ExpressBean> {
    /**
     * The caller's list is stored by reference, so later changes to it before the task runs are
     * what get sent.
     */
    private LinkedList<String> idsList;
    public DeleteExpressAsyncTask(LinkedList<String> urlList,IAsyncTaskCallBack<ExpressBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        idsList = urlList;
    }
    @Override
    protected ExpressBean doInBackground(String... strings) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.delExpressList(idsList);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            ExpressBean expressBean = mGson.fromJson(result, ExpressBean.class);
            return expressBean;
        }
        return null;
    }
}
