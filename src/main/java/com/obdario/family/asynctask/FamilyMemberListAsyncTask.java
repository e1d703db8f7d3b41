/*
 * Fetches a page of members for one room in the background and returns the raw response text
 * through a callback. The one-argument constructor leaves roomType null; the two-argument one sets
 * it. roomType is passed to HttpInterfaceUri.familyMemberList together with the execute arguments.
 * A body from a successful HTTP 200 request is kept and anything else becomes "". onPostExecute
 * reports the result under "resultStr" with code 101.
 */
package com.obdario.family.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class FamilyMemberListAsyncTask extends AsyncTask<String, Integer, String> {
    private IAscTaskCallBack iAscTaskCallBack = null;
    /**
     * Set only by the two-argument constructor; otherwise null is what reaches the request.
     */
    private String roomType;

    public FamilyMemberListAsyncTask(IAscTaskCallBack iAscTaskCallBack){
        this.iAscTaskCallBack = iAscTaskCallBack;

    }
    public FamilyMemberListAsyncTask(IAscTaskCallBack iAscTaskCallBack,String roomType){
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.roomType = roomType;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String resultStr = null;
        String room_id = params[0];
        // execute must supply four arguments, with the second and third as decimal integers. For
        // example, "0" and "20" give offset 0 and limit 20, while a non-numeric value throws
        // NumberFormatException here.
        int offset = Integer.parseInt(params[1]);
        int limit = Integer.parseInt(params[2]);
        String type = params[3];
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.familyMemberList(room_id,offset,limit,type,roomType);

        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode==200) {
            resultStr = callBackInfo.ServerCallBackInfo;
        }

        if (StringUtil.stringEmpty(resultStr)) {
            return "";
        }

        return resultStr;
    }

    @Override
    protected void onPostExecute(String result) {
        Map<String, Object> result_map = new HashMap<String, Object>();
        result_map.put("resultStr", result);
        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(101, result_map);
        }
    }
}
