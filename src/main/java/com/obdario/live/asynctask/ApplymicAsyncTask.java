/*
 * Sends a room id and a confirm value through HttpInterfaceUri.applymic on the background thread.
 * The response body is kept only when the request succeeded with status 200, and null or empty
 * results become "". onPostExecute puts the result in a map under "resultStr" and reports it to
 * the callback with code 107.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class ApplymicAsyncTask extends AsyncTask<String, Integer, String> {

    private IAscTaskCallBack iAscTaskCallBack = null;

    public ApplymicAsyncTask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String resultStr = null;
        String roomid = params[0];
        // The confirm value is passed on as given; params needs at least two entries or the array
        // access throws before any request.
        String confirm = params[1];
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.applymic(roomid,confirm);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            resultStr = requestCallBackInfo.ServerCallBackInfo;
        }
        // Null and empty both become "", so the callback cannot tell a failed request from an
        // empty body and never receives null.
        if (StringUtil.stringEmpty(resultStr)) {
            return "";
        } else {
            return resultStr;
        }
    }

    /**
     * Runs after doInBackground with its return value; if no callback was given, the result is
     * dropped.
     */
    @Override
    protected void onPostExecute(String result) {
        String resultStr = result;
        Map<String, Object> map_result = new HashMap<>();
        map_result.put("resultStr", resultStr);

        if (iAscTaskCallBack != null ) {
            iAscTaskCallBack.doAfterAscTask(107, map_result);
        }
    }
}
