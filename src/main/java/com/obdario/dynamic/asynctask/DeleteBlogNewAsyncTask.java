/*
 * Sends the same delete request as DeleteBlogAsynctask, but parses the body into a DeleteBlogBean
 * with the inherited mGson. A failure yields null. No onPostExecute override exists here, so
 * delivering the result is left to BaseAsyncTask.
 */
package com.obdario.dynamic.asynctask;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.dynamic.entity.DeleteBlogBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

@SuppressWarnings("unchecked")
public class DeleteBlogNewAsyncTask extends BaseAsyncTask<String, Integer, DeleteBlogBean> {

    public DeleteBlogNewAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected DeleteBlogBean doInBackground(String... params) {
        String result = null;
        // params[0] must exist, since an empty call throws before the request.
        String blogId = params[0];
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri
                .deleteBlog(blogId);
        if (requestCallBackInfo.RequestStatus
                && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        // A failed request, a code other than 200 or an empty body returns null without parsing.
        if (StringUtil.stringEmpty(result)) {
            return null;
        }

        DeleteBlogBean deleteBlogBean = mGson
                .fromJson(result, DeleteBlogBean.class);
        return deleteBlogBean;


    }

}
