/*
 * Loads one page of family join applications. doInBackground issues the request with an offset and
 * a limit, and onPostExecute passes the raw response text to the callback under the key
 * "resultStr" with code 100. Parsing the text is left to the callback.
 */
package com.obdario.family.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 入族申请
 */
public class ApplyJoinListAsyncTask extends AsyncTask<Integer, Integer, String> {

    private IAscTaskCallBack iAscTaskCallBack = null;

    public ApplyJoinListAsyncTask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Integer... params) {
        String resultStr = null;
        // Callers must pass the offset first and the limit second. Fewer than two parameters
        // throws ArrayIndexOutOfBoundsException, and a null Integer fails on unboxing.
        int offset = params[0];
        int limit = params[1];
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.applyJoinList(offset, limit);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == HttpURLConnection.HTTP_OK) {
            resultStr = requestCallBackInfo.ServerCallBackInfo;
        }
        // A failed or non-200 request leaves resultStr null; that and an empty body are normalized
        // to "" here, so the callback gets text rather than null.
        if (StringUtil.stringEmpty(resultStr)) {
            resultStr = "";
        }
        return resultStr;
    }

    @Override
    protected void onPostExecute(String result) {
        String resultStr = result;
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", resultStr);
        // Code 100 identifies this result to a shared callback. With no callback set, the result
        // is simply dropped.
        if (null != iAscTaskCallBack)
            iAscTaskCallBack.doAfterAscTask(100, map);
    }
}
