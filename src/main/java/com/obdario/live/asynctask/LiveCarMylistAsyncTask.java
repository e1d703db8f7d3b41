/*
 * One task class serves two requests, chosen by the index passed to the constructor: 0 fetches a
 * list with liveCarMyList, and 1 saves a show setting with liveCarReSet. In both cases the raw
 * response text reaches the callback under "resultStr". For index 1 the show value that was sent
 * is added under "isshow", so the caller can tell what was requested.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class LiveCarMylistAsyncTask extends AsyncTask<String, Integer, String> {
    private IAscTaskCallBack iAscTaskCallBack = null;
    private int              raskid           = 0;
    private int apiIndex = 0;
    /**
     * Holds the value sent for index 1. It starts as "1" and is replaced by the second parameter
     * before onPostExecute reads it.
     */
    private String isshow = "1";

    public LiveCarMylistAsyncTask(IAscTaskCallBack iAscTaskCallBack, int id, int index) {
        super();
        this.iAscTaskCallBack = iAscTaskCallBack;
        raskid = id;
        apiIndex = index;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        HttpNet.RequestCallBackInfo rcbi = null;
        // Index 0 needs one parameter; index 1 needs two, where the second is the show value.
        if (apiIndex == 0) { //0 获取车列表  1 保存车显示是否
            rcbi = HttpInterfaceUri.liveCarMyList(params[0]);
        } else if (apiIndex == 1) {
            rcbi = HttpInterfaceUri.liveCarReSet(params[0], params[1]);
            isshow = params[1];
        }
        if (rcbi.RequestStatus && rcbi.ServerStatusCode == 200) {
            result = rcbi.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(result)) {
            return "";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String resultStr) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("resultStr", resultStr);
        if (apiIndex == 1) {
            // Example: index 1 run with ("x", "0") produces resultStr plus isshow="0", even when
            // the request failed and resultStr is "".
            resultMap.put("isshow", isshow);
        }
        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(raskid, resultMap);
        }
    }
}
