/*
 * Downloads the VIP basic information, caches the raw JSON text in shared preferences under
 * "VIP_INFOS" and reports only whether that worked. doInBackground returns true only for a 200
 * response with a non-empty body whose "errno" equals 0. onPostExecute places the flag under "suc"
 * and calls back with the chosen task id.
 */
package com.obdario.more.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName: GetVipInfosAsynctask
 * Description: 获取VIP的基本信息
 */
public class GetVipInfosAsynctask extends AsyncTask<Void, Void, Boolean> {

    private IAscTaskCallBack iAscTaskCallBack;
    /**
     * The one-argument constructor leaves this at 0, so that path reports id 0 to the callback.
     */
    private int              taskid;

    public GetVipInfosAsynctask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    public GetVipInfosAsynctask(IAscTaskCallBack iAscTaskCallBack, int taskid) {
        super();
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.taskid = taskid;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HttpNet.RequestCallBackInfo callBack = HttpInterfaceUri.RequestVipInfos();
        if (callBack.RequestStatus && callBack.ServerStatusCode == 200) {
            if (callBack.ServerCallBackInfo != null) {
                if (!StringUtil.stringEmpty(callBack.ServerCallBackInfo)) {
                    try {
                        JSONObject jsonObj = new JSONObject(callBack.ServerCallBackInfo);
                        // A body without "errno", a nonzero errno or unparseable JSON all end in
                        // false, and nothing is cached.
                        if (jsonObj.has("errno")) {
                            int errno = jsonObj.getInt("errno");
                            if (errno == 0) {
                                // The whole response string is stored, not selected fields, so
                                // readers of this preference must parse it again.
                                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("VIP_INFOS", callBack.ServerCallBackInfo);// 保存VIP信息接口返回的json字符串
                                return true;
                            }
                        }
                    } catch (JSONException e) {
                        return false;
                    }

                }
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("suc", result);// true：VIP获取成功，false：VIP获取失败
        if (iAscTaskCallBack != null) {
            // Any id of 0 or more is passed through unchanged. Only a negative id falls back to 1;
            // for example, taskid -1 reports 1.
            if (taskid > -1) {
                iAscTaskCallBack.doAfterAscTask(taskid, map);
            } else {
                iAscTaskCallBack.doAfterAscTask(1, map);
            }
        }
    }
}
