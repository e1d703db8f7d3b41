/*
 * Requests a question for a message and recipient, optionally scoped to a room, and hands the raw
 * response text to a weakly held caller under key "result" with code 10.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;

import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GetQuestionAsyncTask extends AsyncTask<String, Integer, String> {
    private WeakReference<IAscTaskCallBack> mIAscTaskCallBackWeakReference;
    private String roomId;

    public GetQuestionAsyncTask(IAscTaskCallBack caller) {
        mIAscTaskCallBackWeakReference = new WeakReference<IAscTaskCallBack>(caller);
    }

    /**
     * The single-argument constructor leaves roomId null, and that null is passed through to
     * getQuestion.
     */
    public GetQuestionAsyncTask(IAscTaskCallBack caller, String roomId) {
        this.roomId = roomId;
        mIAscTaskCallBackWeakReference = new WeakReference<IAscTaskCallBack>(caller);
    }

    @Override
    protected String doInBackground(String... params) {
        String resultStr = "";
        // Expects at least two params: the message id, then the recipient's user id.
        String smsMsgId = params[0];
        String toUserId = params[1];
        final HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getQuestion(smsMsgId, toUserId, roomId);

        // Any failure leaves resultStr empty, so the callback gets "" rather than null and must
        // treat an empty string as no data.
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {

            if (requestCallBackInfo.ServerCallBackInfo != null) {
                resultStr = requestCallBackInfo.ServerCallBackInfo;
            }
        }
        return resultStr;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Map<String, Object> objectMap = new HashMap<String, Object>();
        objectMap.put("result", result);
        // The get() check below skips the callback if the caller was collected before the request
        // finished.
        if (mIAscTaskCallBackWeakReference != null) {
            IAscTaskCallBack iAscTaskCallBack = mIAscTaskCallBackWeakReference.get();
            if (iAscTaskCallBack != null) {
                iAscTaskCallBack.doAfterAscTask(10, objectMap);
            }
        }

    }
}
