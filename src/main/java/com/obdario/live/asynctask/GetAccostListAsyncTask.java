package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import java.net.HttpURLConnection;

/**
 * 取一键搭讪的参数（搭讪语、礼物等），原样缓存到 AppData 的 oneKeyAccostParameters，搭讪时从缓存解析。
 */
public class GetAccostListAsyncTask extends AsyncTask<Void, Integer, String> {

    @Override
    protected String doInBackground(Void... params) {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.requestOneKeyAccostParameters();
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == HttpURLConnection.HTTP_OK) {
            String result = requestCallBackInfo.ServerCallBackInfo;
            if (!StringUtil.stringEmpty(result)) {
                AppData.setStringData("oneKeyAccostParameters", result);
            }
            return result;
        }
        return "";
    }
}
