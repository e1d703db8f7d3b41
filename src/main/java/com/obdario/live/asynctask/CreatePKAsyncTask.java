/*
 * Submits a PK request through HttpInterfaceUri.createpk and reports the answer to a callback.
 * doInBackground needs six string parameters in fixed order: room id, the other side's uid,
 * duration, title, punishment and punishment duration. It returns the body of a successful status
 * 200 response or an empty string, and onPostExecute passes it under resultStr to the callback
 * with code 100.
 */
package com.obdario.live.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: CreatePKAsyncTask
 * @Description: 申请发起PK
 */
public class CreatePKAsyncTask extends AsyncTask<String, Integer, String>
{
    private IAscTaskCallBack iAscTaskCallBack = null;

    public CreatePKAsyncTask(IAscTaskCallBack iAscTaskCallBack)
    {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... param)
    {
        String ServerCallBackInfo = null;
        // All six indexes are read unconditionally, so a call with fewer than six parameters
        // throws before the request is sent.
        String roomid = param[0];//pk房间号
        String userid = param[1];//对方uid
        String timelong = param[2];//pk时长
        String title = param[3];//标题
        String punish = param[4];//惩罚
        String punishtime = param[5];//惩罚时长

        HttpNet.RequestCallBackInfo ri = HttpInterfaceUri.createpk(roomid,userid,timelong,title,punish,punishtime);

        // Only a successful request with status 200 fills the body; any other outcome leaves it
        // null for the empty check.
        if (ri.RequestStatus && ri.ServerStatusCode == 200)
        {
            ServerCallBackInfo = ri.ServerCallBackInfo;
        }

        if (StringUtil.stringEmpty(ServerCallBackInfo)) {
            return "";
        } else {
            return ServerCallBackInfo;
        }
    }

    @Override
    protected void onPostExecute(String ski)
    {
        String resultStr = ski;

        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("resultStr", resultStr);
        if (this.iAscTaskCallBack != null)
        {
            this.iAscTaskCallBack.doAfterAscTask(100, resultMap);
        }
    }
}
