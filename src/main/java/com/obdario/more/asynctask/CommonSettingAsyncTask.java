/*
 * Fetches the common settings from the server on a background thread and parses the JSON reply
 * into a CommonSettingBean; the callback goes to the BaseWeakCommonAsyncTask constructor, and the
 * returned bean or null is the task result.
 */
package com.obdario.more.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseWeakCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.common.model.bean.CommonSettingBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

public class CommonSettingAsyncTask extends BaseWeakCommonAsyncTask<String,Integer,CommonSettingBean> {

    public CommonSettingAsyncTask(IAsyncTaskCallBack<CommonSettingBean> iAscTaskCallBack) {
        super(iAscTaskCallBack);
    }

    @Override
    protected CommonSettingBean doInBackground(String... strings) throws JSONException {
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.getCommonSetting();
        // The body is checked for null as well as for transport success and status 200, so Gson is
        // never handed null; any failure yields null rather than an empty bean.
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200 && callBackInfo.ServerCallBackInfo != null) {
            return new GsonParse().fromJson(callBackInfo.ServerCallBackInfo, CommonSettingBean.class);
        }
        return null;
    }

}
