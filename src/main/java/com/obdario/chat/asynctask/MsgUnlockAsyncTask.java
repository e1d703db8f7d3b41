/*
 * Queries the message lock for a user and hands the server's errno back to the chat screen. It
 * extends the platform AsyncTask directly, so the request runs in doInBackground and the callback
 * runs in onPostExecute on the main thread.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;

import com.obdario.chat.activity.NewChatActivity;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgUnlockAsyncTask extends AsyncTask<String, Integer, Integer> {
    private IAscTaskCallBack iAscTaskCallBack;

    public MsgUnlockAsyncTask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected Integer doInBackground(String... params) {
        String userid =params[0];
        // Stays 0 when the request fails, the status is not 200 or the reply cannot be read as
        // JSON holding errno.
        Integer result = 0;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getMsgLock(userid);
        if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode ==200) {
            try {
                result = (Integer) new JSONObject(requestCallBackInfo.ServerCallBackInfo).get("errno");
            } catch (JSONException e) {
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (iAscTaskCallBack != null) {
            Map<String,Object> data=new HashMap<>();
            data.put("result",  result);

            if (iAscTaskCallBack instanceof NewChatActivity) {
                // Only a NewChatActivity callback is notified, with code 9 and the errno under key
                // "result"; any other callback gets no call.
                iAscTaskCallBack.doAfterAscTask(9, data);
            }

        }
    }
}
