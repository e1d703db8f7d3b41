/*
 * Older visitor list loader. It fetches the first 100 records of the type given as the first
 * execute argument and parses them with ParseServerInfo. When it finishes, it puts the list in a
 * map and hands the map to the callback together with the task id, so one callback can tell
 * several tasks apart.
 */
package com.obdario.view.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetVisitorListAsyncTask extends AsyncTask<String, Integer, List<VisitorEntity>> {

    private IAscTaskCallBack iAscTaskCallBack = null;
    private int taskId = 0;

    public GetVisitorListAsyncTask(IAscTaskCallBack iAscTaskCallBack, int taskId) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.taskId = taskId;
    }

    @Override
    protected List<VisitorEntity> doInBackground(String... arg0) {

        // execute must get at least one argument, the list type; with none, reading arg0[0]
        // throws.
        String type = arg0[0];
        List<VisitorEntity> visitList = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getVisitorList(type, 0, 100);
        // A status of 200 with a non-empty body is enough to parse. Any other reply leaves
        // visitList null.
        if (requestCallBackInfo.ServerStatusCode == 200 && !StringUtil.stringEmpty(requestCallBackInfo.ServerCallBackInfo)) {
            String result = requestCallBackInfo.ServerCallBackInfo;
            if (!StringUtil.stringEmpty(result)) {
                ParseServerInfo parseServerInfo = new ParseServerInfo();
                visitList = parseServerInfo.parseVisitorlList(result, type);
            }
        }
        return visitList;
    }


    @Override
    protected void onPostExecute(List<VisitorEntity> result) {
        super.onPostExecute(result);
        Map<String, Object> obj = new HashMap<>();
        obj.put("list", result);
        obj.put("visitorNum", result);
        // The map is built even when no callback is set. result may be null after a failed request
        // and is put into the map as it is.
        if (iAscTaskCallBack != null) {
            iAscTaskCallBack.doAfterAscTask(taskId, obj);
        }
    }
}
