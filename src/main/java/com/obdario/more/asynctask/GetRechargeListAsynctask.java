/*
 * Requests the recharge list for one payment style, caches the raw reply in
 * ApplicationBase.settings under "rechargelist", and passes it to the callback under "result" with
 * the caller's taskId.
 */
package com.obdario.more.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取充值列表
 */
public class GetRechargeListAsynctask extends AsyncTask<Void, Void, String> {
    private IAscTaskCallBack iAscTaskCallBack = null;
    /**
     * The default of 9 is always replaced by the constructor argument.
     */
    private int taskId = 9;
    private String payment_style;

    public GetRechargeListAsynctask(String style, IAscTaskCallBack iAscTaskCallBack, int taskId) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.taskId = taskId;
        payment_style = style;
    }

    @Override
    protected String doInBackground(Void... params) {
        String result = "";
        // The second request argument is always "".
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.PayLiaoDou(payment_style, "");
        if (requestCallBackInfo != null && requestCallBackInfo.RequestStatus
                && requestCallBackInfo.ServerStatusCode == 200) {
            if (requestCallBackInfo.ServerCallBackInfo != null) {
                result = requestCallBackInfo.ServerCallBackInfo;
                // Each edit() call returns a fresh editor, so the put and the commit are chained
                // on a single one. Commit writes synchronously, here on the background thread.
                if (ApplicationBase.settings != null && ApplicationBase.settings.edit() != null) {
                    ApplicationBase.settings.edit().putString("rechargelist", result).commit();
                }
            } else {
                result = "";
            }
        }

        // "" is returned on a failed request, a non-200 status or a null body; the cache is then
        // left unchanged.
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        Map<String, Object> map = new HashMap();
        map.put("result", result);
        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(taskId, map);
        }
    }
}
