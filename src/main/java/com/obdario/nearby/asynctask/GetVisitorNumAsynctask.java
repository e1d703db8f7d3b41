/*
 * Requests the visitor count in the background and passes it to a weakly held callback under the
 * key "visitorNum", tagged with the taskId from construction.
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class GetVisitorNumAsynctask extends AsyncTask<String, Void, String> {

    private WeakReference<IAscTaskCallBack> mIAscTaskCallBackWeakReference;

    private int taskId = 0;

    public GetVisitorNumAsynctask(IAscTaskCallBack iAscTaskCallBack, int taskId) {
        mIAscTaskCallBackWeakReference = new WeakReference<IAscTaskCallBack>(iAscTaskCallBack);
        this.taskId = taskId;
    }

    /**
     * 异步操作详情
     */
    @Override
    protected String doInBackground(String... params) {
        // Defaults to "0", so a failed request or non-200 status still reports a count rather than
        // null; a 200 response passes the server body through unchanged, whatever it holds.
        String result = "0";
        // 服务器调用
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.RequestVisitorNum();
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            // Both branches assign the server body, so the result does not depend on taskId.
            if (taskId == 1001) {
                result = callBackInfo.ServerCallBackInfo;
            } else {
                result = callBackInfo.ServerCallBackInfo;
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String resoutStr) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("visitorNum", resoutStr);
        // If the callback's owner has been collected, the result is dropped.
        if (null != mIAscTaskCallBackWeakReference) {
            IAscTaskCallBack iAscTaskCallBack = mIAscTaskCallBackWeakReference.get();
            if (null != iAscTaskCallBack) {
                iAscTaskCallBack.doAfterAscTask(taskId, data);
            }
        }
    }
}
