/*
 * Fetches the newbie and daily task list in the background and hands it to a callback when done.
 * doInBackground sends params[0] with the request and parses the body only on a successful 200
 * response; otherwise it returns an empty list. onPostExecute wraps the result under "result" and
 * passes it with the id given at construction.
 */
package com.obdario.more.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: GetTaskListAsynctask
 * @PackageName: com.obdario.more.asynctask
 * @Description: 新手和日常任务获取
 */
public class GetTaskListAsynctask extends AsyncTask<String, Void, List> {
    private IAscTaskCallBack iAscTaskCallBack;
    /**
     * The constructor always replaces this initializer, and the stored value is the id reported to
     * the callback.
     */
    private int taskId = 4;

    public GetTaskListAsynctask(IAscTaskCallBack iAscTaskCallBack, int taskId) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.taskId = taskId;
    }

    @Override
    protected List doInBackground(String... params) {
        // Starts as an empty list, so the callback gets an empty result rather than null when the
        // request fails, the status is not 200 or the body is null.
        List list = new ArrayList();
        HttpNet.RequestCallBackInfo dailyCallback = HttpInterfaceUri.RequestDailyAndNewbieTaskList(params[0]);
        if (dailyCallback.RequestStatus && dailyCallback.ServerStatusCode == 200) {
            if (dailyCallback.ServerCallBackInfo != null) {
                ParseServerInfo mParseserverifo = new ParseServerInfo();
                list = mParseserverifo.parseDailyAndNewbieList(dailyCallback.ServerCallBackInfo);
                AppLogs.PrintLog("jdoe", "免费赚金币列表为=" + list);
                AppLogs.PrintLog("jdoe", "免费赚金币列表为=" + list.size());
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(List list) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("result", list);
        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(taskId, map);
        }
    }
}
