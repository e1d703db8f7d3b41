/*
 * Requests one item's details with HttpInterfaceUri.liveCarDetail, using the first execute
 * parameter as the id. The raw response text goes to the callback under "resultStr", with the task
 * id given to the constructor.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class LiveCarDetailAsyncTask extends AsyncTask<String, Integer, String> {
    private IAscTaskCallBack iAscTaskCallBack = null;
    private int              raskid           = 0;

    public LiveCarDetailAsyncTask(IAscTaskCallBack iAscTaskCallBack,int id) {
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
        // A missing parameter is not caught here as it is in LiveCarBuyAsyncTask, so calling with
        // no parameters throws.
        HttpNet.RequestCallBackInfo rcbi = HttpInterfaceUri.liveCarDetail(params[0]);
        if (rcbi.RequestStatus && rcbi.ServerStatusCode == 200) {
            result = rcbi.ServerCallBackInfo;
        }
        // A failed or non-200 request leaves result null, and StringUtil.stringEmpty decides
        // whether "" replaces it.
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
            // Called for every task id, 0 and negative ones included, whenever a callback was
            // given.
            iAscTaskCallBack.doAfterAscTask(raskid, resultMap);
        }
    }
}
