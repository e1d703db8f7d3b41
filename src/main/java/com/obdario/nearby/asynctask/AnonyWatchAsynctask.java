/*
 * Sends the anonymous-watch request for a target user in the background and copies errno and
 * content from the JSON reply into fields. onPostExecute then puts both into a map and reports it
 * to the callback under id 3, whether or not the request succeeded.
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnonyWatchAsynctask extends AsyncTask<String,Void,Void> {

    private IAscTaskCallBack iAscTaskCallBack ;

    /**
     * These defaults reach the callback unchanged when the request fails, when the body is empty
     * or cannot be read, or when it has no errno key.
     */
    private int errno = -1;
    private String content = "";

    public AnonyWatchAsynctask(IAscTaskCallBack iAscTaskCallBack){
        this.iAscTaskCallBack = iAscTaskCallBack ;
    }

    @Override
    protected Void doInBackground(String... params) {
        // Expects two params: params[0] is the target user id, and params[1] is passed to
        // anonyWatch as it is.
        String target_userid = params[0];
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.anonyWatch(target_userid,params[1]);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            AppLogs.PrintLog("tester", "匿名或取消匿名守护返回:" + requestCallBackInfo.ServerCallBackInfo);
            try {
                if(!StringUtil.stringEmpty(requestCallBackInfo.ServerCallBackInfo)) {
                    JSONObject docsss = OperateJson.ReadJsonString(requestCallBackInfo.ServerCallBackInfo, false);
                    if (docsss != null && docsss.has("errno")) {
                        errno = docsss.getInt("errno");
                        // If content is missing, getString throws after errno is already set, so
                        // the callback can see the server's errno together with empty content.
                        content = docsss.getString("content");
                    }
                }
            } catch (Exception e) {
            }
        }
        return null;
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        // The map is built and sent even on failure, so the receiver must check errno.
        Map<String,Object> data = new HashMap<>();
        data.put("errno",errno);
        data.put("content",content);
        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(3,data);
        }
    }
}
