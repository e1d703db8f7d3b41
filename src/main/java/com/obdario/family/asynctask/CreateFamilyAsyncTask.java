/*
 * Creates a family. The constructor fixes the room type and an optional source, and doInBackground
 * sends the name and logo taken from the execute parameters. onPostExecute then hands the raw
 * response text to the callback under "resultStr" with code 102, leaving any parsing to the
 * callback.
 */
package com.obdario.family.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建族
 */
public class CreateFamilyAsyncTask extends AsyncTask<String, Integer, String> {

    private IAscTaskCallBack iAscTaskCallBack = null;

    private String roomtype;

    /**
     * Stays null when the two-argument constructor is used, and is passed to createFamily as is.
     */
    private String comefrom;

    public CreateFamilyAsyncTask(IAscTaskCallBack iAscTaskCallBack,String roomtype) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.roomtype = roomtype;
    }

    public CreateFamilyAsyncTask(IAscTaskCallBack iAscTaskCallBack,String roomtype, String comefrom) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.roomtype = roomtype;
        this.comefrom=comefrom;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String resultStr = null;
        // execute must be called with the name first and the logo second. Fewer parameters throw
        // ArrayIndexOutOfBoundsException.
        String name = params[0];
        String logo = params[1];
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.createFamily(name, logo, roomtype,comefrom);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == HttpURLConnection.HTTP_OK) {
            resultStr = requestCallBackInfo.ServerCallBackInfo;
        }
        // A failed or non-200 request and an empty body all reach the callback as "" rather than
        // null.
        if (StringUtil.stringEmpty(resultStr)) {
            resultStr = "";
        }
        return resultStr;
    }

    @Override
    protected void onPostExecute(String result) {
        String resultStr = result;
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", resultStr);
        // Code 102 keeps this result apart from codes 100 and 101, which the other tasks here use,
        // when they share a callback. A null callback drops the result.
        if (null != iAscTaskCallBack)
            iAscTaskCallBack.doAfterAscTask(102, map);
    }
}
