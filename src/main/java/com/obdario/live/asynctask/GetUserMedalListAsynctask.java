/*
 * Fetches the current user's medal list with HttpInterfaceUri.getUserMedals, stores the returned
 * "data" array in AppData under a key built from the user id, and reports only whether this
 * worked. The constructor reads the user id once from SharePreferenceHelp, so the cache key is
 * fixed when the task is created. doInBackground does the request and the caching. onPostExecute
 * puts the boolean in a map under "suc" and passes it with task id 1, but only to a callback that
 * is a MyMedalDialog.
 */
package com.obdario.live.asynctask;

import android.content.Context;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.MyMedalDialog;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取勋章信息
 */
public class GetUserMedalListAsynctask extends AsyncTask<String, Integer, Boolean> {
    private IAscTaskCallBack iAscTaskCallBack = null;
    private Context          mContext;
    private String           myUserid         = "";

    public GetUserMedalListAsynctask(Context context, IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.mContext = context;
        // Read once here, so a later change of the stored user id does not change the cache key
        // this task writes to.
        myUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // At least two execute parameters are required, both passed on to getUserMedals; with
        // fewer, the index access throws before any request is sent.
        HttpNet.RequestCallBackInfo rcbi = HttpInterfaceUri.getUserMedals(params[0], params[1]);
        if (rcbi.RequestStatus && rcbi.ServerStatusCode == 200) {
            String result = rcbi.ServerCallBackInfo;
            if (StringUtil.stringEmpty(result))
                return false;

            JSONObject docsss = OperateJson.ReadJsonString(result, false);

            if (docsss != null) {
                if (docsss.has("errno")) {
                    int errno;
                    try {
                        errno = docsss.getInt("errno");

                        // Success needs errno 0 and a "data" array. A non-zero errno, a missing
                        // "data" key, or a JSONException (errno not numeric, data not an array)
                        // all fall through to false.
                        if (errno == 0) {
                            if (docsss.has("data")) {
                                JSONArray ar = docsss.getJSONArray("data");
                                // Stored as JSON text; a later success overwrites the earlier list
                                // for the same user id.
                                AppData.setStringData("liveMyMedalList" + myUserid, ar.toString());
                            } else {
                                return false;
                            }
                            return true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("suc", aBoolean);
        if (iAscTaskCallBack != null) {
            // Other callback types are skipped without notice, so a new caller must be a
            // MyMedalDialog to receive the result.
            if (iAscTaskCallBack instanceof MyMedalDialog) {
                iAscTaskCallBack.doAfterAscTask(1, resultMap);
            }
        }
    }
}
