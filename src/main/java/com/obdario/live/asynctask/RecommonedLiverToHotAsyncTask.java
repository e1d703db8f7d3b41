/*
 * Asks the server to recommend a live room to the hot list and reports the server's errno to a
 * callback. doInBackground expects roomid, userid and from_userid in that order. onPostExecute
 * puts the code under "errno", adds the fixed content text under "content" and fires task id 130.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommonedLiverToHotAsyncTask extends AsyncTask<String, Integer, Integer> {
    private IAscTaskCallBack iAscTaskCallBack = null;
    /**
     * This text is sent unchanged with every result, success or not, so listeners must check errno
     * to learn the outcome.
     */
    private String content = "推荐失败";

    public RecommonedLiverToHotAsyncTask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(String... params) {
        // -1 covers every failure the server did not describe: a failed request, a non-200 status,
        // a body that is not JSON, or JSON without errno.
        Integer retFlag = -1;

        String roomid = params[0];
        String userid = params[1];
        String from_userid = params[2];

        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.recommenedLiverToHot(roomid,userid, from_userid);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            try {
                JSONObject respJO = new JSONObject(callBackInfo.ServerCallBackInfo);
                if (respJO.has("errno")) {
                    retFlag = respJO.getInt("errno");
                }
            } catch (JSONException e) {
            }
        }
        return retFlag;
    }

    @Override
    protected void onPostExecute(Integer result) {


        Map<String, Object> map = new HashMap<String, Object>();
        map.put("errno", result);
        map.put("content", content);

        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(130, map);
        }
    }

}
