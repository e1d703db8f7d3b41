/*
 * Requests the personal voice configuration with no parameters and parses the body into a
 * SingsoundConfResult. Execute arguments are ignored, and the body is logged before parsing. A
 * failed request, a non-200 status or an empty body all yield null.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.me.model.result.SingsoundConfResult;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 获取个性语音配置
 */
public class GetSingnSoundConfAsyncTask extends BaseCommonAsyncTask<String, Integer, SingsoundConfResult> {

    public GetSingnSoundConfAsyncTask(IAsyncTaskCallBack<SingsoundConfResult> taskListener) {
        super(taskListener);
    }

    @Override
    protected SingsoundConfResult doInBackground(String... strings) throws JSONException {
        String temp = null;

        HttpNet.RequestCallBackInfo info = HttpInterfaceUri.getSignsoundConf();
        // Only a successful request with HTTP 200 supplies a body; any other outcome leaves temp
        // null, which the empty check below turns into a null result.
        if (info.RequestStatus && info.ServerStatusCode == 200) {
            temp = info.ServerCallBackInfo;
        }
        RensaVioLog.d(TAG, "result:" + temp);
        if (StringUtils.isEmpty(temp)) {
            return null;
        }

        SingsoundConfResult baseObjectDataBean = mGson.fromJson(temp, SingsoundConfResult.class);
        return baseObjectDataBean;

    }
}
