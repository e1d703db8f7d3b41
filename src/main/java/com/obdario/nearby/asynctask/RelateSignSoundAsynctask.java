/*
 * Reports that a sound sign was played by passing the first execute argument to the server in the
 * background. It then hands the raw reply body to the callback under "result", with the task id
 * given at construction.
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * desc   : 相关异步加载的交由此类处理
 */

public class RelateSignSoundAsynctask extends AsyncTask<String, String, String> {

    /**
     * Held weakly so a pending task does not keep the callback alive; if the callback has been
     * collected, the result is dropped.
     */
    private WeakReference<IAscTaskCallBack> iAscTaskCallBackWeakReference;
    private int taskId;

    public RelateSignSoundAsynctask(IAscTaskCallBack iascTaskCallBack,int taskId) {
        this.iAscTaskCallBackWeakReference = new WeakReference<>(iascTaskCallBack);
        this.taskId = taskId;
    }

    @Override
    protected String doInBackground(String... params) {
        // Starts as an empty string, so the callback gets "" rather than null when the request
        // fails or the status is not 200.
        String result = "";

        String sound = params[0];
        HttpNet.RequestCallBackInfo requesbackinfo = HttpInterfaceUri.signSoundPlay(sound);
        if (requesbackinfo != null && requesbackinfo.RequestStatus && requesbackinfo.ServerStatusCode == 200) {
            result = requesbackinfo.ServerCallBackInfo;
        }
        return result;
    }

    @Override
    protected void onPostExecute(String str) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", str);
        if (null != iAscTaskCallBackWeakReference && null != iAscTaskCallBackWeakReference.get()) {
            iAscTaskCallBackWeakReference.get().doAfterAscTask(taskId, map);
        }

    }
}
