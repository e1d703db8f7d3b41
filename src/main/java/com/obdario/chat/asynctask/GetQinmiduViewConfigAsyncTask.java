/*
 * Downloads the intimacy view configuration and caches the raw response in AppData under
 * "qinmiduViewConfig"; there is no callback, so readers take the value from AppData.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;

import com.obdario.control.init.AppData;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

public class GetQinmiduViewConfigAsyncTask extends AsyncTask<String, Integer, Void> {
    @Override
    protected Void doInBackground(String... params) {
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getIntimacyConfig();
        // Only a successful 200 response overwrites the cached value, so a failed fetch keeps the
        // previous one.
        if(requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200){
            AppData.setStringData("qinmiduViewConfig",requestCallBackInfo.ServerCallBackInfo);
        }
        return null;
    }
}
