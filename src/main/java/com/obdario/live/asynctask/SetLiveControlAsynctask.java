/*
 * Sends a live-control setting of a given type, optionally for one user, and returns the raw reply
 * to a callback under a task id the caller chooses. The type passed to doInBackground is kept in
 * mType so that onPostExecute can echo it beside "resultStr". This lets one listener tell several
 * control requests apart.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

public class SetLiveControlAsynctask extends AsyncTask<String, Integer, String> {
    private IAscTaskCallBack iAscTaskCallBack = null;
    /**
     * A caller that passes a negative id gets no callback, because onPostExecute requires taskid >
     * -1.
     */
    private int taskid = -1;
    private String mType = "";
    public SetLiveControlAsynctask(IAscTaskCallBack iAscTaskCallBack, int taskid) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.taskid = taskid;
    }

    @Override
    protected String doInBackground(String... params) {
        String retStr = null;

        mType = params[0];
        // The user id is optional; when only the type is given, an empty id is sent.
        String userid ="";
        if(params!=null && params.length>1) {
            userid = params[1];
        }
        HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.setLiveControl(mType,userid);
        if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
            retStr = callBackInfo.ServerCallBackInfo;
        }

        if (StringUtil.stringEmpty(retStr)) {
            retStr = "";
        }

        return retStr;
    }

    @Override
    protected void onPostExecute(String result) {
        String resultStr = result;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("resultStr", resultStr);
        map.put("type",mType);

        if (iAscTaskCallBack != null && taskid > -1) {
            iAscTaskCallBack.doAfterAscTask(taskid, map);
        }
    }

}
