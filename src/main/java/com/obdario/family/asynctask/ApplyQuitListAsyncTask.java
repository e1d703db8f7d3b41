/*
 * Loads one page of family quit applications. doInBackground requests it by offset and limit, and
 * onPostExecute hands the unparsed response text to the callback under "resultStr" with code 101.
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
 * 退族申请
 */
public class ApplyQuitListAsyncTask extends AsyncTask<Integer, Integer, String> {

    private IAscTaskCallBack iAscTaskCallBack = null;

    public ApplyQuitListAsyncTask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Integer... params) {
        String resultStr = null;
        // Parameters are positional, offset then limit. Fewer than two throws
        // ArrayIndexOutOfBoundsException, and a null value fails on unboxing.
        int offset = params[0];
        int limit = params[1];
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.applyQuitList(offset, limit);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == HttpURLConnection.HTTP_OK) {
            resultStr = requestCallBackInfo.ServerCallBackInfo;
        }
        // Request failures, non-200 statuses and empty bodies all reach the callback as "" instead
        // of null.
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
        // Code 101 separates this result from the join list's code 100 when both tasks report to
        // the same callback. A null callback means nothing is reported.
        if (null != iAscTaskCallBack)
            iAscTaskCallBack.doAfterAscTask(101, map);
    }
}
