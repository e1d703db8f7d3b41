/*
 * Joins a live room by calling HttpInterfaceUri.joinLiveRoom with room id, user id and live type,
 * taken in that order from the execute parameters. It then logs the response and passes it to the
 * callback under "resultStr" with the fixed task id 102.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class JoinLiveRoomAsynctask extends AsyncTask<String, Integer, String> {

    private static final String TAG              = "JoinLiveRoomAsynctask";
    private IAscTaskCallBack    iAscTaskCallBack = null;

    public JoinLiveRoomAsynctask(IAscTaskCallBack iAscTaskCallBack) {
        super();
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        // At least three parameters are required; with fewer, the index access throws before any
        // request is made.
        String room_id = params[0];
        String userid = params[1];
        String live_type = params[2];
        HttpNet.RequestCallBackInfo rcbi = HttpInterfaceUri.joinLiveRoom(room_id, userid, live_type);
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
        // The whole response text is logged, including "" on failure.
        AppLogs.PrintLog(TAG, "result=" + resultStr);
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("resultStr", resultStr);
        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(102, resultMap);
        }
    }
}
