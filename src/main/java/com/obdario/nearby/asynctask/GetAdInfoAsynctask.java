/*
 * Fetches an ad reply for a numeric flag and saves the raw text in the shared settings under a key
 * chosen by the flag. It then parses the text into an AdInfo and passes it to a callback held only
 * through a WeakReference. Flags 1, 2 and 3 use the keys "nearbyAdInfo", "adInfo" and
 * "chatAdInfo". Other flags are fetched and parsed but not saved. After a failed request the
 * callback gets an empty AdInfo instead of null.
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: GetAdInfoAsynctask
 * @Description: 视频页广告,附近页广告,消息页，下载广告
 */
public class GetAdInfoAsynctask extends AsyncTask<String, Void, AdInfo> {
    /**
     * Used only as the log tag below.
     */
    private static final String                       TAG = "GetLiveHotAdInfoAsynctask";
    /**
     * A weak reference lets the callback's owner be collected while the task runs; in that case no
     * callback is made.
     */
    private WeakReference<IAscTaskCallBack>     mIAscTaskCallBackWeakReference = null;
    /**
     * -1 means the result is delivered under code 2; any value of 0 or more is used as the code
     * itself.
     */
    private int                                       taskId = -1;

    public GetAdInfoAsynctask(IAscTaskCallBack iAscTaskCallBack) {
        mIAscTaskCallBackWeakReference = new WeakReference<>(iAscTaskCallBack);
    }
    public GetAdInfoAsynctask(IAscTaskCallBack iAscTaskCallBack, int taskId) {
        mIAscTaskCallBackWeakReference = new WeakReference<>(iAscTaskCallBack);
        this.taskId = taskId;
    }

    @Override
    protected AdInfo doInBackground(String... params) {
        AdInfo adInfo = null;
        // params[0] must be integer text, or parseInt throws NumberFormatException on the worker
        // thread.
        Integer flag = Integer.parseInt(params[0]);
        AppLogs.PrintLog(TAG, "tv_ad_prepare.....");

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.RequestNearByAd(flag);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            if (flag == 2) {
                // commit writes synchronously on the worker thread, so the key holds the last
                // successful reply for that flag once the callback runs.
                ApplicationBase.settings.edit().putString("adInfo", requestCallBackInfo.ServerCallBackInfo).commit();
            }else if (flag == 1){
                ApplicationBase.settings.edit().putString("nearbyAdInfo", requestCallBackInfo.ServerCallBackInfo).commit();
            }else if (flag == 3){
                ApplicationBase.settings.edit().putString("chatAdInfo", requestCallBackInfo.ServerCallBackInfo).commit();
            }
            ParseServerInfo parseServerInfo = new ParseServerInfo();
            adInfo = parseServerInfo.parseAdInfo(requestCallBackInfo.ServerCallBackInfo);
        } else {
            adInfo= new AdInfo();
        }
        return adInfo;
    }

    @Override
    protected void onPostExecute(AdInfo adInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("adInfo", adInfo);
        if (mIAscTaskCallBackWeakReference != null) {
            // The referent is read once, so it cannot be cleared between the null check and the
            // call.
            IAscTaskCallBack iAscTaskCallBack = mIAscTaskCallBackWeakReference.get();
            // For example, taskId 7 calls doAfterAscTask(7, map), while the default -1 calls
            // doAfterAscTask(2, map).
            if (taskId > -1) {
                if (iAscTaskCallBack != null) iAscTaskCallBack.doAfterAscTask(taskId, map);
            } else {
                if (iAscTaskCallBack != null) iAscTaskCallBack.doAfterAscTask(2, map);
            }
        }
    }
}
