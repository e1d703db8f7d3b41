/*
 * Fetches one page of the expression list in the background, using an offset and a limit passed as
 * strings. It turns a successful, non-empty reply into an ExpressBean and returns null otherwise.
 */
package com.obdario.express.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.express.data.bean.ExpressBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 表情列表
 */
public class GetExpressListAsyncTask extends BaseCommonAsyncTask<String,Integer, ExpressBean> {
    private String limit;
    private String offset;

    /**
     * The arguments arrive as offset then limit, and are passed to getExpressList in that same
     * order.
     */
    public GetExpressListAsyncTask(String offset,String limit,IAsyncTaskCallBack<ExpressBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.limit = limit;
        this.offset = offset;

    }

    @Override
    protected ExpressBean doInBackground(String... strings) throws JSONException {
        String result = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getExpressList(offset,limit);
        // Only a successful request with status 200 sets result. A failure or other status leads
        // to a null return.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            // Unlike the other express tasks, this one parses with a new GsonParse instead of the
            // inherited mGson.
            ExpressBean expressBean = new GsonParse().fromJson(result, ExpressBean.class);
            return expressBean;
        }
        return null;
    }
}
