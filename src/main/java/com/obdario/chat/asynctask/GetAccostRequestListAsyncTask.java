/*
 * Requests one page of accost requests using the limit and offset fixed at construction. A 200
 * response body is parsed with the inherited mGsonParse into a KXQAccostRequestListBean. A failed
 * request, any other status or an empty body returns null.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.model.bean.KXQAccostRequestListBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class GetAccostRequestListAsyncTask extends BaseCommonAsyncTask<String, String, KXQAccostRequestListBean> {

    private int offset;
    private int limit;

    /**
     * Mind the argument order: limit comes before offset. Both ints are sent to the request as
     * strings, limit first.
     */
    public GetAccostRequestListAsyncTask(IAsyncTaskCallBack<KXQAccostRequestListBean> iAscTaskCallBack, int limit, int offset) {
        super(iAscTaskCallBack);
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected KXQAccostRequestListBean doInBackground(String... strings) throws JSONException {
        String result = null;

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getAccostRequestList(String.valueOf(limit), String.valueOf(offset));

        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                result = requestCallBackInfo.ServerCallBackInfo;
            }
        }

        if (StringUtils.isNotEmpty(result)) {
            return mGsonParse.fromJson(result, KXQAccostRequestListBean.class);
        }

        return null;
    }
}
