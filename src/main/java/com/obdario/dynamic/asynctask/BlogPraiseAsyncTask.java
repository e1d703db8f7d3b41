/*
 * Sends a blog praise request with params[0] on a background thread. A body returned with HTTP 200
 * is parsed into a BlogPraiseBean with the inherited mGson. The callback runs only when parsing
 * yields a bean.
 */
package com.obdario.dynamic.asynctask;

import com.obdario.common.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.dynamic.entity.BlogPraiseBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

@SuppressWarnings("unchecked")
public class BlogPraiseAsyncTask extends BaseAsyncTask<String, Integer, BlogPraiseBean> {

    public BlogPraiseAsyncTask(IAscNewTaskCallBack iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected BlogPraiseBean doInBackground(String... params) {
        String result = null;
        if (params.length > 0) {
            HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri
                    .blogPraise(params[0]);
            // A request counts as successful only when RequestStatus is true and the server code
            // is exactly 200. Any other outcome leaves result null and the method returns null.
            if (requestCallBackInfo.RequestStatus
                    && requestCallBackInfo.ServerStatusCode == 200) {
                result = requestCallBackInfo.ServerCallBackInfo;
            }
            if (StringUtil.stringEmpty(result)) {
                return null;
            }
            BlogPraiseBean blogPraiseBean = mGson
                    .fromJson(result, BlogPraiseBean.class);
            return blogPraiseBean;
        }
        // Called with no arguments, the task makes no request and returns null.
        return null;
    }

    @Override
    protected void onPostExecute(BlogPraiseBean result) {
        // A null result, from a failed request, an empty body or no arguments, means the callback
        // is never called. The caller gets no failure notice.
        if (iAscNewTaskCallBack != null&&result!=null) {
            iAscNewTaskCallBack.doAfterAscTask(result);
        }
    }

}
