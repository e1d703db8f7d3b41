/*
 * Sends a follow request for a user and room through HttpInterfaceUri.liveFollow and reports the
 * raw server reply to the caller's IAscTaskCallBack under the fixed code 103. doInBackground reads
 * the user id from params[0] and the room id from params[1]. It keeps the body only when the
 * request succeeded with HTTP 200, and on errno 0 it passes the user id and the isfollowed value
 * to CommonUtils.handleAddFocus. onPostExecute then puts that reply and the optional object given
 * to the second constructor into a map.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveFollowAsynctask extends AsyncTask<String, Integer, String>{

    private static final String TAG = "LiveFollowAsynctask";
    private IAscTaskCallBack iAscTaskCallBack = null;
    /**
     * Value handed back to the callback under the "Object" key; it stays null when the
     * one-argument constructor is used.
     */
    private String mObject = null;
    public LiveFollowAsynctask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }
    public LiveFollowAsynctask(IAscTaskCallBack iAscTaskCallBack, String object) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.mObject = object;
    }


    @Override
    protected String doInBackground(String... params) {
        String result = null;
        String userid = params[0];
        String roomid = params[1];

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.liveFollow(userid, roomid);
        if (requestCallBackInfo.RequestStatus){
            if (requestCallBackInfo.ServerStatusCode == 200) {
                result = requestCallBackInfo.ServerCallBackInfo;
            }
        }
        // A failed request, a non-200 status or an empty body all give "" instead of null, so the
        // callback gets a string in every case.
        if (StringUtil.stringEmpty(result)){
            return "";
        }
        try{
            JSONObject jsonObj = new JSONObject(result);
            if(jsonObj.has("errno")){
                int errno = jsonObj.getInt("errno");
                // getInt throws if isfollowed is absent; the catch below swallows that exception
                // and the raw reply is still returned.
                int isfollowed = jsonObj.getInt("isfollowed");
                if (errno == 0) {
                    // 关注主播 成功
					CommonUtils.handleAddFocus(params[0],String.valueOf(isfollowed));
                }
            }
        }catch (JSONException e) {

        }
        // Returned even when errno is non-zero or parsing failed, so the callback has to read the
        // status from the body itself.
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        Map<String,Object> resultMap = new HashMap<String, Object>();
        resultMap.put("resultStr", result);
        resultMap.put("Object", mObject);
        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(103, resultMap);
        }
    }
}
