/*
 * Downloads a chat image by its id on a background thread and then notifies a FastCallBack with
 * code 1 on the main thread.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;

import com.obdario.common.interfaces.FastCallBack;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

public class DownloadFileAsyncTask extends AsyncTask<String, Integer, HttpNet.RequestCallBackInfo> {

    private FastCallBack callback;

    public DownloadFileAsyncTask(FastCallBack callback){
        this.callback=callback;
    }

    @Override
    protected HttpNet.RequestCallBackInfo doInBackground(String... strings) {
        String mid = strings[0];
        // The value returned by downChatImage is not used. This method returns null, and that null
        // is what the callback receives alongside code 1.
        HttpInterfaceUri.downChatImage(mid);
        return null;
    }

    @Override
    protected void onPostExecute(HttpNet.RequestCallBackInfo callBackInfo) {
        if(callback!=null) {
            callback.callback(1,callBackInfo);
        }
        super.onPostExecute(callBackInfo);
    }
}
