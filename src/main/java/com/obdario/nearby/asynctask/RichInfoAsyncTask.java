/*
 * Fetches the rich-list information in the background and parses the reply into a
 * KXQTuhaoCharmBean for the callback. Execute arguments are ignored, and a failed request, a
 * non-200 status or an empty body gives null.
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
 * 获取土豪榜信息
 *
 */
public class RichInfoAsyncTask extends BaseCommonAsyncTask<String, String, KXQTuhaoCharmBean> {

    public RichInfoAsyncTask(IAsyncTaskCallBack<KXQTuhaoCharmBean> iAscTaskCallBack){
        super(iAscTaskCallBack);
    }

    @Override
    protected KXQTuhaoCharmBean doInBackground(String... params) throws JSONException {
        String result = null;
        // The argument is fixed, so every run sends the same request no matter how the task was
        // executed.
        HttpNet.RequestCallBackInfo requesbackinfo = HttpInterfaceUri.richinfo("1");
        if (requesbackinfo.RequestStatus && requesbackinfo.ServerStatusCode == 200) {
            result = requesbackinfo.ServerCallBackInfo;
        }
        if (StringUtils.isNotEmpty(result)) {
            return mGsonParse.fromJson(result, KXQTuhaoCharmBean.class);
        }
        return null;
    }
}
