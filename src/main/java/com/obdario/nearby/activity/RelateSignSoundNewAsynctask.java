/*
 * Sends a sign-sound play request in the background and hands the server's response text to a
 * callback together with the task id. On any failure the result is an empty string. Delivery is
 * skipped when the user's play-voice preference is off or the callback has been collected.
 */
package com.obdario.nearby.activity;

import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RelateSignSoundNewAsynctask extends AsyncTask<String, String, String> {

    /**
     * A weak reference, so a pending task does not keep a finished screen alive.
     */
    private WeakReference<IAscTaskCallBack> iAscTaskCallBackWeakReference;

    /**
     * Echoed back to the callback so one listener can tell several tasks apart.
     */
    private int taskId;

    public RelateSignSoundNewAsynctask(IAscTaskCallBack iAscTaskCallBack, int taskId) {
        this.iAscTaskCallBackWeakReference = new WeakReference<>(iAscTaskCallBack);
        this.taskId = taskId;
    }

    @Override
    protected String doInBackground(String... args) {
        // Stays empty unless the request succeeds with HTTP 200. A null info object, a failed
        // request or any other status code all yield "".
        String result = "";
        String sound = args[0];
        HttpNet.RequestCallBackInfo requestCallBackInfo =  HttpInterfaceUri.signSoundPlay(sound);
        if (requestCallBackInfo != null && requestCallBackInfo.RequestStatus &&requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // A missing preference defaults to true, so results are delivered unless the user has
        // switched voice play off.
        boolean needCheck = SharePreferenceHelper.getInstance()
                .getBooleanValue("me_USER_PLAY_VOICE",
                        true);
        if (!needCheck) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("result", result);
        if (iAscTaskCallBackWeakReference != null && iAscTaskCallBackWeakReference.get() != null) {
            iAscTaskCallBackWeakReference.get().doAfterAscTask(taskId, map);
        }
    }
}
