/*
 * Fetches the family advertisement data on a background thread and parses the response body with
 * Gson into an AdFamilyBean. That bean is the task result for BaseCommonAsyncTask; the execute
 * parameters are not used.
 */
package com.obdario.family.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.family.data.bean.AdFamilyBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

import java.net.HttpURLConnection;

public class AdFamilyAsyncTask extends BaseCommonAsyncTask<String, Integer, AdFamilyBean> {

    public AdFamilyAsyncTask(IAsyncTaskCallBack<AdFamilyBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected AdFamilyBean doInBackground(String... strings) throws JSONException {
        String result = "";
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.ad_family();
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == HttpURLConnection.HTTP_OK) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        if (!StringUtils.stringEmpty(result)) {
            AdFamilyBean adFamilyBean = mGsonParse.fromJson(result, AdFamilyBean.class);
            // A server errno of 404 is rewritten to 0, so a missing ad comes back with errno 0.
            // The bean's other fields stay as parsed.
            if (adFamilyBean.getErrno() == 404) {
                adFamilyBean.errno = 0;
            }
            return adFamilyBean;
        }
        // Null when the request failed, the HTTP status was not 200, or the body was empty.
        return null;
    }
}
