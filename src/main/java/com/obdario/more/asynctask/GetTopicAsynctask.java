/*
 * Loads the hot topics list off the main thread and reports it to a callback. It takes no
 * parameters. A successful 200 response with a body is parsed into strings, and any other outcome
 * yields an empty list. onPostExecute still delivers that list under "result" with the caller's
 * task id.
 */
package com.obdario.more.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: GetTopicAsynctask
 * @PackageName: com.obdario.more.asynctask
 * @Description: 获取热门话题
 */
public class GetTopicAsynctask extends AsyncTask<Void, Void, List<String>> {
    private IAscTaskCallBack iAscTaskCallBack;
    private int taskId = 8;

    public GetTopicAsynctask(IAscTaskCallBack iAscTaskCallBack, int taskId) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.taskId = taskId;
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        // This empty list is what reaches the callback whenever the request fails, the status
        // differs from 200 or the body is null.
        List<String> list = new ArrayList<String>();
        HttpNet.RequestCallBackInfo dailyCallback = HttpInterfaceUri.RequestHotTopics();
        if (dailyCallback.RequestStatus && dailyCallback.ServerStatusCode == 200) {
            if (dailyCallback.ServerCallBackInfo != null) {
                ParseServerInfo mParseserverifo = new ParseServerInfo();
                list = mParseserverifo.parseHotTopics(dailyCallback.ServerCallBackInfo);
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<String> list) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("result", list);
        // With a null callback the result is simply dropped.
        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(taskId, map);
        }
    }
}
