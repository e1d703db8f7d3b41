/*
 * Sends a status for one remind id through HttpInterfaceUri.setBlogAuthorization and parses the
 * reply into a SetBlogAuthBean. Both values are fixed at construction, and execute arguments are
 * not read. A null result covers transport failure, a non-200 status and an empty body.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.entity.SetBlogAuthBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

public class SetBlogAuthorizationAsyncTask extends BaseCommonAsyncTask<String, Integer, SetBlogAuthBean> {


    /**
     * Both are passed as strings without validation; which status values are accepted is not
     * checked here.
     */
    private String remind_id;
    private String status;


    public SetBlogAuthorizationAsyncTask(String remind_id, String status, IAsyncTaskCallBack<SetBlogAuthBean> iAsyncTaskActionBack) {
        super(iAsyncTaskActionBack);
        this.remind_id = remind_id;
        this.status = status;
    }

    @Override
    protected SetBlogAuthBean doInBackground(String... strings) {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.setBlogAuthorization(remind_id, status);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            SetBlogAuthBean setBlogAuthBean = mGsonParse.fromJson(result, SetBlogAuthBean.class);
            return setBlogAuthBean;
        }
        return null;
    }

}
