/*
 * Asks the server which call buttons to show between two users and hands the raw response string
 * to a weakly held callback. The string is tagged with the task id, so one callback can tell
 * several tasks apart.
 */
package com.obdario.common.asynctask;

import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/******************************************
 * 类说明：获取音视频按钮
 */
public class GetCallButtonAsyncTask extends AsyncTask<String, Integer, String> {

    private int mTaskId;
    /**
     * Because the callback is held weakly, the task does not keep it alive; if it has been
     * collected by the time the result arrives, the result is dropped.
     */
    private WeakReference<IAscTaskCallBack> weakReference;
    private String call_page;
    public GetCallButtonAsyncTask(IAscTaskCallBack iAscTaskCallBack, int taskId) {
        this.mTaskId = taskId;
        weakReference = new WeakReference<>(iAscTaskCallBack);
    }

    public GetCallButtonAsyncTask(IAscTaskCallBack iAscTaskCallBack, int taskId,String call_page) {
        this.mTaskId = taskId;
        weakReference = new WeakReference<>(iAscTaskCallBack);
        this.call_page = call_page;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        String fromUserid = params[0];
        String toUserid = params[1];
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getCallButton(fromUserid,toUserid,call_page);
        if ((requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200)) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(result)) {
            return "";
        } else {
            return result;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // The callback gets the string under the key "resultStr", and it is empty when the request
        // failed.
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", result);
        if (weakReference != null) {
            IAscTaskCallBack iAscTaskCallBack = weakReference.get();
            if (iAscTaskCallBack != null) {
                iAscTaskCallBack.doAfterAscTask(mTaskId, map);
            }
        }

    }

}
