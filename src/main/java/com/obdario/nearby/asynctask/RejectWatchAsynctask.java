/*
 * Asks the server to reject a user's watch in the background. It then hands the server's errno and
 * content to the callback as a map under task id 2. The outcome is kept in two fields that
 * doInBackground writes and onPostExecute reads.
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RejectWatchAsynctask extends AsyncTask<String, Void, Void> {

    /**
     * Stays -1 when the request fails, the status is not 200, the body is empty or lacks errno, or
     * parsing throws, so -1 means no server answer was read.
     */
    private int errno = -1;
    private String content = "";
    private IAscTaskCallBack iAscTaskCallBack;

    public RejectWatchAsynctask(IAscTaskCallBack iAscTaskCallBack){
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected Void doInBackground(String... params) {
        String touserid = params[0];
        HttpNet.RequestCallBackInfo requesbackinfo = HttpInterfaceUri.rejectWatch(touserid);
        if (requesbackinfo.RequestStatus) {
            if (requesbackinfo.ServerStatusCode == 200) {
                try {
                    JSONObject docsss = null;
                    if (!StringUtil.stringEmpty(requesbackinfo.ServerCallBackInfo)) {
                        docsss = OperateJson.ReadJsonString(requesbackinfo.ServerCallBackInfo, false);
                    }
                    if (docsss != null && docsss.has("errno")) {
                        errno = docsss.getInt("errno");
                        // Read only when errno is present; a missing content key throws and the
                        // exception is swallowed, which leaves errno set but content still empty.
                        content = docsss.getString("content");
                    }
                } catch (Exception ex) {
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        Map<String, Object> map = new HashMap<>();
        map.put("errno", errno);
        map.put("content", content);
        if (iAscTaskCallBack != null){
            iAscTaskCallBack.doAfterAscTask(2, map);
        }
    }
}
