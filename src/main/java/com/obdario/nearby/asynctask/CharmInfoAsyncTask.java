/*
 * Fetches the charm ranking in the background and parses it into a KXQTuhaoCharmBean with the
 * parser from the base class. A failed request or an empty body returns null. The request argument
 * is fixed at "1", and the execute arguments are ignored.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.entity.KXQTuhaoCharmBean;

import org.json.JSONException;

/**
 * <pre>
 *
 *     desc   : 请求魅力榜信息
 * </pre>
 */

public class CharmInfoAsyncTask extends BaseCommonAsyncTask<String, String, KXQTuhaoCharmBean> {
    public CharmInfoAsyncTask(IAsyncTaskCallBack<KXQTuhaoCharmBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected KXQTuhaoCharmBean doInBackground(String... strings) throws JSONException {
        String ServerCallBackInfo = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.charminfo("1");
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            ServerCallBackInfo = requestCallBackInfo.ServerCallBackInfo;
        }
        // Parsing happens only for a non-empty body from a completed HTTP 200 reply.
        if (StringUtils.isNotEmpty(ServerCallBackInfo)) {
            return mGsonParse.fromJson(ServerCallBackInfo, KXQTuhaoCharmBean.class);
        }
        return null;
    }
}
