/*
 * Requests blog permission data in the background with getBlogPerm("") through the app's own
 * AsyncTask class. It passes the raw reply to the callback as resultStr with request code 1, and
 * the callback is held strongly.
 */
package com.obdario.dynamic.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class GetBlogPermAsynctask extends AsyncTask<String,Integer,String> {
    private IAscTaskCallBack iAscTaskCallBack = null;

    public GetBlogPermAsynctask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getBlogPerm("");
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        // A failed request, a non-200 status or an empty body becomes an empty string rather than
        // null.
        if (StringUtil.stringEmpty(result)) {
            return "";
        } else {
            return result;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        String resultStr = result;
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", resultStr);
        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(1, map);
        }
    }
}
