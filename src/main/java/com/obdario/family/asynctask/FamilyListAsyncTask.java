/*
 * Fetches a page of the family list on a background thread and passes the raw response text to a
 * callback when done. doInBackground reads offset, limit, type and an optional "from" value from
 * the execute arguments and calls HttpInterfaceUri.familyList. It keeps the body only when the
 * request succeeded with HTTP 200. onPostExecute wraps that text under "resultStr" and reports it
 * with code 101.
 */
package com.obdario.family.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class FamilyListAsyncTask extends AsyncTask<String, Integer, String> {
    /**
     * May be null, in which case onPostExecute skips the report and the result is dropped.
     */
    private IAscTaskCallBack iAscTaskCallBack = null;

    public FamilyListAsyncTask(IAscTaskCallBack iAscTaskCallBack){
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String resultStr = null;
        // execute needs at least three arguments, read in the order offset, limit, type; a fourth,
        // when present, becomes "from", otherwise it stays empty.
        String offset = params[0];
        String limit = params[1];
        String type = params[2];
        String from = "";
        if(params.length>3){
            from = params[3];
        }
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.familyList(offset,limit,type,from);

        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode==200) {
            resultStr = callBackInfo.ServerCallBackInfo;
        }

        // A failed request, a non-200 status and an empty body all come back as "", so the
        // callback never receives null from this task.
        if (StringUtil.stringEmpty(resultStr)) {
            return "";
        }

        return resultStr;
    }

    @Override
    protected void onPostExecute(String result) {
        Map<String, Object> result_map = new HashMap<String, Object>();
        result_map.put("resultStr", result);
        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(101, result_map);
        }
    }
}
