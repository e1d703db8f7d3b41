/*
 * Fetches a task list in the background and parses the reply into a KXQFuliBean with the inherited
 * parser. A failed request or a status other than 200 yields null.
 */
package com.obdario.me.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.model.entity.KXQFuliBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

public class TaskListAsyncTask extends BaseCommonAsyncTask<String,Integer, KXQFuliBean> {
    public TaskListAsyncTask(IAsyncTaskCallBack<KXQFuliBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected KXQFuliBean doInBackground(String... strings) {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.taskList();
        KXQFuliBean httpResult = null;
        // The body is parsed only on status 200. An empty body is not checked here, so the result
        // in that case is whatever the parser returns for it.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            String result = requestCallBackInfo.ServerCallBackInfo;
            httpResult = mGsonParse.fromJson(result, KXQFuliBean.class);
        }
        return httpResult;
    }
}
