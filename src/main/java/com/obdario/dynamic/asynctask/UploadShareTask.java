/*
 * Sends a share record through uploadShare and returns the share string from the reply when errno
 * is 0, or an empty string otherwise.
 */
package com.obdario.dynamic.asynctask;

import android.text.TextUtils;

import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadShareTask extends SimpleAsyncTask<String,Void,String> {

    private String  share = "";

    @Override
    protected String doInBackground(String... params) {
        // Callers must pass three strings, with the first a decimal long for Long.parseLong; an
        // empty first or second string returns "" without a request.
        if (TextUtils.isEmpty(params[0]) || TextUtils.isEmpty(params[1])) {
            return "";
        }
        HttpNet.RequestCallBackInfo reqCall = HttpInterfaceUri.uploadShare(Long.parseLong(params[0]), params[1], params[2]);
        if (reqCall.RequestStatus && reqCall.ServerStatusCode == 200) {
            try {
                JSONObject jsonObj = new JSONObject(reqCall.ServerCallBackInfo);
                // The cast requires errno to be a JSON integer. A JSONException, such as a missing
                // key, leaves share as "".
                int errno = (Integer) jsonObj.get("errno");
                if (errno == 0) {
                    share = (String) jsonObj.get("share");
                }
            } catch (JSONException e) {
            }
        }
        return share;
    }
}
