/*
 * Calls RequestFriendfaddfollow for one user id and reads errno, isfollowed and content from the
 * JSON reply. When errno is 0, it updates local state through CommonUtils.handleAddFocus before
 * returning. The three values travel as a String array from doInBackground to onPostExecute, which
 * puts them into a map as strings. The callback codes that fire depend on the callback's type and
 * on the taskid given at construction.
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.CommonUtils;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.receiver.IICallReceiver;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FocusAsynctask extends AsyncTask<String, Void, String[]> {

    /** 回调接口 **/
    private IAscTaskCallBack iAscTaskCallBack = null;
    /** 上一页面回传标识块 **/
    private int taskid = -1;

    /**
     * <p>Description: 构造函数</p>
     * @param iAscTaskCallBack 回调接口
     */
    public FocusAsynctask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    /**
     * <p>Description: 构造函数</p>
     * @param iAscTaskCallBack 回调接口
     * @param id 上一页面回传标识块
     */
    public FocusAsynctask(IAscTaskCallBack iAscTaskCallBack,int id) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        taskid = id;
    }

    @Override
    protected String[] doInBackground(String... params) {
        // Index 0 holds errno, 1 holds isfollowed and 2 holds content. A failed request yields
        // {"-1", "-1", ""}.
        String[] result = new String[3];
        int errno = -1;
        String content = "";
        int isfollowed = -1;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.RequestFriendfaddfollow(params[0]);
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                try {
                    // A body that is not JSON throws JSONException, which is caught, so the
                    // defaults remain.
                    JSONObject jsonObj = new JSONObject(requestCallBackInfo.ServerCallBackInfo);
                    if (jsonObj.has("errno")) {
                        errno = jsonObj.getInt("errno");
                        content = jsonObj.getString("content");
                        // Fields read before a missing key keep their values. For example, with
                        // errno 0 and no isfollowed key, errno is 0, isfollowed stays -1, and
                        // handleAddFocus runs with "-1".
                        isfollowed = jsonObj.getInt("isfollowed");
                    }
                } catch (JSONException e) {
                }
            }
        }
        result[0] = errno + "";
        result[1] = isfollowed + "";
        result[2] = content;
        // handleAddFocus runs on the worker thread, before the callback is told anything.
        if (errno == 0) {
            CommonUtils.handleAddFocus(params[0],result[1]);
        }
        return result;
    }

    @Override
    protected void onPostExecute(String[] result) {
        Map<String, Object> map = new HashMap<>();
        map.put("errno", result[0]);
        map.put("isfollowed", result[1]);
        map.put("content", result[2]);
        if (iAscTaskCallBack != null) {
            // Both branches can run: an IICallReceiver built with taskid 5 gets code 2 and then
            // code 5.
            if (iAscTaskCallBack instanceof IICallReceiver) {
                iAscTaskCallBack.doAfterAscTask(2, map);
            }
            if (taskid > -1) {
                iAscTaskCallBack.doAfterAscTask(taskid, map);
            }
        }
    }
}
