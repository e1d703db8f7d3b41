/*
 * Checks the cost and other conditions for creating a family. It returns the server text to the
 * callback unparsed, under "resultStr" with code 100.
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
 * 检查创建族需要的费用和其他必备条件
 */
public class FamilyCheckAsyncTask extends AsyncTask<String, Integer, String> {

    private IAscTaskCallBack iAscTaskCallBack = null;

    private String roomtype;

    public FamilyCheckAsyncTask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        // The only constructor sets this to "", so this task never sends a room type.
        this.roomtype = "";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String resultStr = null;
        // Both the room type and the source are sent as empty strings; the execute parameters are
        // ignored.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.familyCheck(roomtype, "");
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == HttpURLConnection.HTTP_OK) {
            resultStr = requestCallBackInfo.ServerCallBackInfo;
        }
        // A failed or non-200 request and an empty body are normalized to "" before reaching the
        // callback.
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
        if (null != iAscTaskCallBack)
            iAscTaskCallBack.doAfterAscTask(100, map);
    }
}
