/*
 * Fetches the server's domain settings, decrypts them with MyCrpty and stores them for later
 * requests. The data field becomes both "baseUrl" and "reserve_baseUrl" in AppData, and a
 * non-empty help_data goes to HttpInterfaceUri.setHelpInfo. These side effects are the only
 * result, since the task returns an empty string in every path.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.dorrerel.http.MyCrpty;

import org.json.JSONException;
import org.json.JSONObject;

/******************************************
 * 类说明：获取域名信息
 */
public class GetRealmNameAsyncTask extends AsyncTask<String, Integer, String> {

    private static final String TAG = "GetRealmNameAsyncTask";

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getRealmNameInterface();
        if ((requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200)) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        if (StringUtil.stringEmpty(result)) {
            return "";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // errno starts at -1, so a response without an errno field is treated as an error
                // and nothing is stored.
                int errno = -1;
                if (jsonObject != null) {
                    if (jsonObject.has("errno")) {
                        errno = jsonObject.getInt("errno");
                    }
                    if (errno == 0) {
                        if (jsonObject.has("data")) {
                            // Both fields are decrypted with the same fixed key string before use.
                            String data = MyCrpty.serverCrptyDecryp(jsonObject.getString("data"), "liaobatealib_xxx");
                            RensaVioLog.d(TAG,"域名","data:"+data);
                            // The same decrypted value is written to both keys, so after a
                            // successful run the primary and reserve base URLs are equal.
                            AppData.setStringData("baseUrl", data);
                            AppData.setStringData("reserve_baseUrl", data);
                            RensaVioLog.d(TAG,"域名","baseUrl:"+data);
                            RensaVioLog.d(TAG,"域名","reserve_baseUrl:"+data);
                        }
                        if (jsonObject.has("help_data")) {
                            String helpInf = MyCrpty.serverCrptyDecryp(jsonObject.getString("help_data"), "liaobatealib_xxx");
                            // An empty decrypted help value leaves the earlier help info
                            // untouched.
                            if (StringUtils.isNotEmpty(helpInf)) {
                                RensaVioLog.d(TAG,"域名","helpInf:"+helpInf);
                                HttpInterfaceUri.setHelpInfo(helpInf);
                            }
                        }

                    }
                }
            } catch (JSONException e) {
            }
        }
        return "";
    }

}
