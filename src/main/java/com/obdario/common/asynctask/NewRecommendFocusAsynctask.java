/*
 * Requests a follow for the user ids given as the first execute argument and hands the raw
 * response text to an IAscTaskCallBack. doInBackground keeps the server body only when the request
 * succeeded with status 200 and the body is non-empty. onPostExecute wraps that string under the
 * key "resultStr" and reports it with the fixed code 100.
 */
package com.obdario.common.asynctask;

import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class NewRecommendFocusAsynctask extends AsyncTask<String, Integer, String> {

    private IAscTaskCallBack iAscTaskCallBack = null;

    public NewRecommendFocusAsynctask(IAscTaskCallBack callBack) {
        this.iAscTaskCallBack = callBack;
    }

    @Override
    protected String doInBackground(String... params) {
       String result = null;
       // The first execute argument is required; calling execute with no arguments throws
       // ArrayIndexOutOfBoundsException here.
       String userids = params[0];

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.newRecommendFollow(userids);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (!StringUtil.stringEmpty(result)) {
            return result;
        }
        // Any result that StringUtil.stringEmpty treats as empty, including a failed request, ends
        // here as an empty string.
        return "";
    }

    @Override
    protected void onPostExecute(String result) {

        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", result);
        if (iAscTaskCallBack != null) {
            // Without a listener the result is dropped silently.
            iAscTaskCallBack.doAfterAscTask(100, map);
        }
    }
}
