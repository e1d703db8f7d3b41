/*
 * Stores a callback, but doInBackground only returns an empty string and onPostExecute does
 * nothing, so executing it sends no request and never calls the callback.
 */
package com.obdario.dynamic.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

public class UpLoadAsynctask extends AsyncTask<Object, Integer, String> {


    private IAscTaskCallBack iAscTaskCallBack = null;

    String              id              = "";
    public UpLoadAsynctask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }


    @Override
    protected String doInBackground(Object... params) {
        return "";
    }

    @Override
    protected void onPostExecute(String result) {

    }

}
