/*
 * Loads a beauty configuration for a scene with HttpInterfaceUri.beautyConfig and returns the raw
 * response text to the callback under "resultStr". The callback is held only through a
 * WeakReference, so the task does not keep it reachable. If the callback has been collected by the
 * time onPostExecute runs, the result is dropped.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class LiveBeautyConfigAsyncTask extends AsyncTask<String, Integer, String> {
    private WeakReference<IAscTaskCallBack> reference;
    private int  taskID = -1;
    /**
     * Stays "" unless setScene is called. Set it before execute, because doInBackground reads it.
     */
    private String scene = "";

    public LiveBeautyConfigAsyncTask(IAscTaskCallBack iAscTaskCallBack,int id) {
        super();
        reference = new WeakReference<>(iAscTaskCallBack);
        taskID = id;
    }
    public LiveBeautyConfigAsyncTask setScene(String scene){
        this.scene = scene;
        return this;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        HttpNet.RequestCallBackInfo rcbi = HttpInterfaceUri.beautyConfig(scene);
        if (rcbi.RequestStatus && rcbi.ServerStatusCode == 200) {
            result = rcbi.ServerCallBackInfo;
        }
        // A failed or non-200 request leaves result null, and StringUtil.stringEmpty decides
        // whether "" is returned.
        if (StringUtil.stringEmpty(result)) {
            return "";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String resultStr) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("resultStr", resultStr);
        if (taskID > -1) {
            // A negative id and a collected callback both skip the notification.
            IAscTaskCallBack iAscTaskCallBack = reference != null ? reference.get() : null;
            if(iAscTaskCallBack != null)
            iAscTaskCallBack.doAfterAscTask(taskID, resultMap);
        }
    }
}
