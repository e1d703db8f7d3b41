/*
 * Fetches the privacy settings and parses them with a new GsonParse into a CommonSettingBean for
 * the callback passed to the base class. The string parameters given at execution are not used.
 */
package com.obdario.more.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseWeakCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.common.model.bean.CommonSettingBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * @ClassName: PrivacySettingAsyncTask
 * @Description: 获取隐私设置
 */
public class PrivacySettingAsyncTask extends BaseWeakCommonAsyncTask<String, Integer, CommonSettingBean> {

    public PrivacySettingAsyncTask(IAsyncTaskCallBack<CommonSettingBean> asyncTaskCallBack) {
        super(asyncTaskCallBack);
    }

    @Override
    protected CommonSettingBean doInBackground(String... strings) throws JSONException {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.privacySetting();
        if (requestCallBackInfo.RequestStatus) {
            // A bean comes back only for status 200 with a non-null body. A failed request,
            // another status or a missing body all return null.
            switch (requestCallBackInfo.ServerStatusCode) {
                case 200:
                    if (requestCallBackInfo.ServerCallBackInfo != null) {
                        return new GsonParse().fromJson(requestCallBackInfo.ServerCallBackInfo, CommonSettingBean.class);
                    }else{
                        return null;
                    }
                default:
                    return null;
            }
        } else {
            return null;
        }
    }
}
