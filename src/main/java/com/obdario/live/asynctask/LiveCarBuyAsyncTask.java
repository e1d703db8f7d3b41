/*
 * Sends a liveCarBuy request with an id and a time taken from the execute parameters. The raw
 * response text goes to the callback under "resultStr", with the task id from the constructor.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class LiveCarBuyAsyncTask extends AsyncTask<String, Integer, String> {
    private IAscTaskCallBack iAscTaskCallBack = null;
    /**
     * Starts at 0 but is always set by the constructor; any value, including a negative one, is
     * passed to the callback.
     */
    private int              raskid           = 0;

    public LiveCarBuyAsyncTask(IAscTaskCallBack iAscTaskCallBack,int id) {
        super();
        this.iAscTaskCallBack = iAscTaskCallBack;
        raskid = id;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        String id = "";
        String time = "";
        // Missing parameters are tolerated. The exception is swallowed and any value not read
        // stays "", so with one parameter the request goes out with the id set and the time empty.
        try {
            id = params[0];
            time = params[1];
        } catch (Exception e) {

        }
        HttpNet.RequestCallBackInfo rcbi = HttpInterfaceUri.liveCarBuy(id, time);
        if (rcbi.RequestStatus && rcbi.ServerStatusCode == 200) {
            result = rcbi.ServerCallBackInfo;
        }
        // A failed or non-200 request leaves result null; StringUtil.stringEmpty decides whether
        // "" is returned.
        if (StringUtil.stringEmpty(result)) {
            return "";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String resultStr) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("resultStr", resultStr);
        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(raskid, resultMap);
        }
    }
}
