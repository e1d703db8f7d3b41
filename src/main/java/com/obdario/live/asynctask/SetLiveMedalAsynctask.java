/*
 * Sets a medal for a user in a live room and tells the medal dialog whether the server accepted
 * it. doInBackground takes type, medalid, userid and roomid in that order, parses the reply with
 * OperateJson and treats only errno 0 as success. onPostExecute reports the boolean under "suc"
 * and the type under "type", using task id 2.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.live.view.MyMedalDialog;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetLiveMedalAsynctask extends AsyncTask<String, Integer, Boolean> {

    private static final String TAG = SetLiveMedalAsynctask.class.getSimpleName();

    private IAscTaskCallBack iAscTaskCallBack = null;
    /**
     * Written in doInBackground and read in onPostExecute, so it carries the request type into the
     * result map.
     */
    private String           type             = "";

    public SetLiveMedalAsynctask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        type = params[0];
        String medalid = params[1];
        String userid = params[2];
        String roomid = params[3];

        // Stays false for a failed request, a non-200 status, an empty body, JSON that cannot be
        // parsed, a missing errno or any nonzero errno.
        Boolean retFlag = false;
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.setLiveMedals(type, medalid, userid, roomid);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            String retStr = callBackInfo.ServerCallBackInfo;
            if (!StringUtil.stringEmpty(retStr)) {
                JSONObject mainjo = OperateJson.ReadJsonString(retStr, false);
                if (mainjo != null && mainjo.has("errno")) {
                    try {
                        int errno = mainjo.getInt("errno");
                        if (errno == 0) {
                            retFlag = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }


        return retFlag;
    }

    @Override
    protected void onPostExecute(Boolean suc) {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("suc", suc);
        map.put("type", type);

        // Only a MyMedalDialog listener is notified; any other callback passed to the constructor
        // receives nothing.
        if (iAscTaskCallBack != null && iAscTaskCallBack instanceof MyMedalDialog) {
            iAscTaskCallBack.doAfterAscTask(2, map);
        }
    }

}
