/*
 * Fetches the medal list for a user id and parses it into a MedalListDataBean. The bean reaches
 * the callback, under the key "list", only when parsing yields a bean and the callback is a
 * GetMedalListActivity.
 */
package com.obdario.more.asynctask;

import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.entity.MedalListDataBean;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.activity.GetMedalListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @see : 在线-获取勋章列表
 */
public class GetMedalListAsyncTask extends AsyncTask<String, Integer, MedalListDataBean> {
    private IAscTaskCallBack iAscTaskCallBack = null;
    private int taskId = 0;
    /**
     * Each task owns its own parser instance.
     */
    private GsonParse gsonParse = new GsonParse();

    public GetMedalListAsyncTask(IAscTaskCallBack iAscTaskCallBack, int taskId) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.taskId = taskId;
    }

    @Override
    protected MedalListDataBean doInBackground(String... params) {
        // Only params[0], the user id, is read.
        String userid = params[0];
        MedalListDataBean medalListDataBena = null;
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.getMedalList(userid);
        // RequestStatus is not checked here; a 200 status and a non-empty body are what allow
        // parsing.
        if (callBackInfo.ServerStatusCode == 200 && !StringUtil.stringEmpty(callBackInfo.ServerCallBackInfo)) {
            String jsonData = callBackInfo.ServerCallBackInfo;
            if (!StringUtil.stringEmpty(jsonData)) {
                medalListDataBena = gsonParse.fromJson(jsonData, MedalListDataBean.class);
            }
        }


        return medalListDataBena;
    }

    @Override
    protected void onPostExecute(MedalListDataBean medalListDataBena) {
        super.onPostExecute(medalListDataBena);
        // A null bean from a failed request or parse produces no callback, so the caller receives
        // no failure signal.
        if (medalListDataBena != null) {
            Map<String, Object> map = new HashMap<String, Object>();
            // The whole bean is stored under "list", not only its list field.
            map.put("list", medalListDataBena);
            // Callbacks of any other type are ignored.
            if (iAscTaskCallBack != null && iAscTaskCallBack instanceof GetMedalListActivity) {
                iAscTaskCallBack.doAfterAscTask(taskId, map);
            }
        }
    }
}
