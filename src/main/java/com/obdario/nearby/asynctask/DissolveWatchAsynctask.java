/*
 * Calls dissolveWatch for one user id and reads errno and content from the JSON reply. It passes
 * both to the callback in a map under task code 1. The two values sit in fields between
 * doInBackground and onPostExecute. They keep their defaults of -1 and "" whenever the request
 * fails, the status is not 200, the body is empty or it lacks errno.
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

public class DissolveWatchAsynctask extends AsyncTask<String, Void, Void> {
    /**
     * -1 means no errno was read from the reply.
     */
    private int errno = -1;
    private String content = "";
    private IAscTaskCallBack iAscTaskCallBack;

    public DissolveWatchAsynctask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected Void doInBackground(String... params) {

        String userId = params[0];
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.dissolveWatch(userId);
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                // The raw reply is logged under the tag "devuser" before it is parsed.
                AppLogs.PrintLog("devuser", "解除我对别人的守护返回:" + requestCallBackInfo.ServerCallBackInfo);
                try {
                    if (!StringUtil.stringEmpty(requestCallBackInfo.ServerCallBackInfo)) {
                        JSONObject docsss = OperateJson.ReadJsonString(requestCallBackInfo.ServerCallBackInfo, false);
                        if (docsss != null) {
                            if (docsss.has("errno")) {
                                // If errno is present but content is missing, getString throws
                                // after errno is already set, so the callback gets the real errno
                                // with an empty content.
                                errno = docsss.getInt("errno");
                                content = docsss.getString("content");
                            }
                        }

                    }
                } catch (Exception e) {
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
        if (iAscTaskCallBack != null) {
            // The code is 1 on success and on failure alike, so callers must check errno in the
            // map.
            iAscTaskCallBack.doAfterAscTask(1, map);
        }
    }
}
