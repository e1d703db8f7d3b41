/*
 * Loads a page of the short-video list in the background and hands the raw JSON, plus getIndex, to
 * the callback in a map with request code 0. Unlike GetBlogListAsynctask, it always uses
 * RequestSmallvideoList, caches nothing and keeps a strong reference to the callback.
 */
package com.obdario.dynamic.asynctask;

import android.os.AsyncTask;

import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class GetSVideoListAsynctask extends AsyncTask<String,Integer,String> {

    private IAscTaskCallBack iAscTaskCallBack = null;
    /**
     * Returned unchanged under the key getIndex; it stays empty with the one-argument constructor.
     */
    private String getIndex = "";

    public GetSVideoListAsynctask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    public GetSVideoListAsynctask(IAscTaskCallBack iAscTaskCallBack, String getIndex){
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.getIndex = getIndex;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        // params needs six entries in the order userid, type, sex, offset, limit, timestamp;
        // offset and limit are converted with StringUtil.StringToInt.
        String userid = params[0];
        String type = params[1];
        String sex = params[2];
        int offset = StringUtil.StringToInt(params[3]);
        int limit = StringUtil.StringToInt(params[4]);
        String timeStamp = params[5];

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.RequestSmallvideoList(userid, type, sex, offset, limit, timeStamp);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        // A failed request or an empty body becomes an empty string instead of null.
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
        map.put("getIndex", getIndex);
        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(0, map);
        }
    }
}
