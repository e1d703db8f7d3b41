/*
 * Fetches one gift's detail from the server on a background thread and hands the raw response text
 * to a callback, together with the user id and count the task was started with. doInBackground
 * copies params[1] and params[2] into fields. That lets onPostExecute, which runs afterwards, put
 * them in the result map beside the response under "result", "userid" and "num".
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;

import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Function：获取礼物详情
 */

public class GetGiftDetailAsyncTask extends AsyncTask<String, Integer, String>{
    /**
     * Held weakly so a pending task does not keep the caller reachable; it may be cleared by the
     * time onPostExecute runs.
     */
    private WeakReference<IAscTaskCallBack> mIAscTaskCallBackWeakReference;
    private String userid = "";
    private String num = "";

    public GetGiftDetailAsyncTask(IAscTaskCallBack caller){
        this.mIAscTaskCallBackWeakReference = new WeakReference<IAscTaskCallBack>(caller);
    }

    @Override
    protected String doInBackground(String... params) {

        String resultStr = "";
        // Expects at least three params: gift id, user id, then count. The empty second argument
        // to GetGiftDetail fills the blind-box slot that GetGiftDetailAsyncTaskNew sets.
        String giftId = params[0];
        userid = params[1];
        num = params[2];
        final HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.GetGiftDetail(giftId, "");

        // On a failed request, a non-200 status or a null body the result stays "", so the
        // callback sees an empty string rather than null.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200){

            if (requestCallBackInfo.ServerCallBackInfo != null){
                resultStr = requestCallBackInfo.ServerCallBackInfo;
            }
        }
        return resultStr;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("result", result);
        objectMap.put("userid", userid);
        objectMap.put("num", num);
        if (mIAscTaskCallBackWeakReference != null) {
            IAscTaskCallBack iAscTaskCallBack = mIAscTaskCallBackWeakReference.get();
            // Delivers with code 1 only when the live caller is an ApplicationBase; any other
            // caller, or one already collected (instanceof on null is false), gets no callback.
            if(iAscTaskCallBack instanceof ApplicationBase){
                iAscTaskCallBack.doAfterAscTask(1,objectMap);
            }
        }
    }
}
