/*
 * Requests ad video information for a source and an ad SDK type in the background, and parses the
 * reply into an AdVideoBean. A bean is produced only for a successful request with status 200 and
 * a non-empty body. Every other outcome returns null.
 */
package com.obdario.view.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.view.model.bean.AdVideoBean;

import org.json.JSONException;

public class GetAdVideoInfoAsyncTask extends BaseCommonAsyncTask<String, Integer, AdVideoBean> {

    private String comefrom;
    private int adSdkType;

    public GetAdVideoInfoAsyncTask(String comefrom, int adSdkType, IAsyncTaskCallBack<AdVideoBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.comefrom = comefrom;
        this.adSdkType = adSdkType;
    }

    @Override
    protected AdVideoBean doInBackground(String... arg0) throws JSONException {

        String result = null;
        // Both constructor values are forwarded unchanged; the arguments passed to execute are not
        // used.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getAdVideo(comefrom, adSdkType);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        return mGsonParse.fromJson(result, AdVideoBean.class);
    }
}
