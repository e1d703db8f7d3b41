/*
 * Sends a call-charge setting update on a worker thread and passes the raw server reply to the
 * callback. The reply goes in a map under key "result", tagged with the task id given to the
 * constructor. doInBackground needs two parameters, which are forwarded unchanged to
 * UpdateCallChargeSet. The TYPE_ constants name the kinds of setting a caller can pass. An empty
 * or missing reply is dropped, so the callback never hears of a failure.
 */
package com.obdario.more.asynctask;

import android.text.TextUtils;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新接听设置
 *
 */

public class UpdateCallChargeSetAsynctask extends AsyncTask<String, Void, String> {
    public static final String TYPE_VOICE = "voice";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_MSG = "msg";
    private IAscTaskCallBack iAscTaskCallBack;
    /**
     * The default of 3 is always overwritten, because the only constructor assigns taskId.
     */
    private int taskId = 3;
    public UpdateCallChargeSetAsynctask(IAscTaskCallBack iAscTaskCallBack,int taskId) {
        super();
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.taskId = taskId;
    }
    @Override
    protected String doInBackground(String... params) {
        // With fewer than two parameters no request is made and null is returned; onPostExecute
        // then skips the callback.
        if( params.length <2)
            return  null;
        // Stays empty on a failed request or a non-200 status. The isEmpty check below treats this
        // the same as null.
        String result = "";
        HttpNet.RequestCallBackInfo responseInfo = HttpInterfaceUri.UpdateCallChargeSet(params[0],params[1]);
        if (responseInfo.RequestStatus && responseInfo.ServerStatusCode == 200) {
            result = responseInfo.ServerCallBackInfo;
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // Covers null and empty alike. A failed update therefore produces no callback at all, not
        // an error result.
        if(TextUtils.isEmpty(result) ) {
            return;
        }
        Map<String,Object>  resultmap = new HashMap<String, Object>();
        resultmap.put("result",result);
        if (iAscTaskCallBack != null) {
           iAscTaskCallBack.doAfterAscTask(taskId,resultmap);
        }
    }
}
