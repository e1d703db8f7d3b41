/*
 * Requests the list for a room through HttpInterfaceUri.applymicList on the background thread,
 * with a numeric flag taken from the second parameter. The response body is kept only when the
 * request succeeded with status 200, and null or empty results become "". onPostExecute puts the
 * result in a map under "resultStr" and reports it to the callback with code 101.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class ApplymicListAsyncTask extends AsyncTask<String, Integer, String> {

    private IAscTaskCallBack iAscTaskCallBack = null;

    public ApplymicListAsyncTask(IAscTaskCallBack iAscTaskCallBack) {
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
        // params[1] must be a decimal integer such as "1"; a null or non-numeric value makes
        // parseInt throw NumberFormatException before any request is sent.
        int jspk = Integer.parseInt(params[1]);
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.applymicList(roomid,jspk);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            resultStr = requestCallBackInfo.ServerCallBackInfo;
        }
        // Null and empty both become "", so the callback never receives null and sees "" for a
        // failed request as well as for an empty body.
        if (StringUtil.stringEmpty(resultStr)) {
            return "";
        } else {
            return resultStr;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        String resultStr = result;
        Map<String, Object> map_result = new HashMap<>();
        map_result.put("resultStr", resultStr);

        if (iAscTaskCallBack != null ) {
            iAscTaskCallBack.doAfterAscTask(101, map_result);
        }
    }
}
