/*
 * Submits changed call charge settings from a caller-supplied parameter map and parses the reply
 * into a KXQCallChargeBean. Only a successful request with status 200 provides a body. A 404 or
 * any other status leaves it null, and an empty body makes the task return null.
 */
package com.obdario.more.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.common.entity.KXQCallChargeBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 卡信圈修改通话收费设置接口
 */
public class KXQCallChargeSettingAsyncTask extends BaseCommonAsyncTask<String, String, KXQCallChargeBean> {

    private HashMap<String, String> params;

    public KXQCallChargeSettingAsyncTask(IAsyncTaskCallBack<KXQCallChargeBean> asyncTaskCallBack, HashMap<String, String> params) {
        super(asyncTaskCallBack);
        this.params = params;
    }

    @Override
    protected KXQCallChargeBean doInBackground(String... strings) throws JSONException {
        String json = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.callChargeSetting(params);
        if (requestCallBackInfo.RequestStatus) {
            switch (requestCallBackInfo.ServerStatusCode) {
                case 200:
                    json = requestCallBackInfo.ServerCallBackInfo;
                    break;
                case 404:

                    break;
            }
        }
        // Null and empty bodies both stop here, so Gson never sees an empty string.
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        KXQCallChargeBean setBean = mGsonParse.fromJson(json,KXQCallChargeBean.class);
        // When the inherited errorItem exists, the parsed bean is attached to it as its tag, so
        // the reply travels with that item.
        if (errorItem != null) {
            errorItem.setTag(setBean);
        }
        return setBean;
    }

}
