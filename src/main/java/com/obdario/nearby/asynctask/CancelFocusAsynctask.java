/*
 * Sends an unfollow request for params[0] and turns the reply into a success flag through
 * ParseServerInfo; on success it clears local follow state. onPostExecute wraps the flag in a map
 * under "suc" and picks the callback id by the type of the caller.
 */
package com.obdario.nearby.asynctask;

import android.text.TextUtils;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.CommonUtils;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.view.FocusListActivity;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;

import java.util.HashMap;
import java.util.Map;

public class CancelFocusAsynctask extends AsyncTask<String,Void,Boolean> {

    private IAscTaskCallBack iAscTaskCallBack  = null;
    /**任务id **/
    private int taskid = -1 ;

    public CancelFocusAsynctask(IAscTaskCallBack iAscTaskCallBack){
        this.iAscTaskCallBack = iAscTaskCallBack ;
    }

    public CancelFocusAsynctask(IAscTaskCallBack iAscTaskCallBack,int id){
        this.iAscTaskCallBack = iAscTaskCallBack ;
        this.taskid = id;
    }
    @Override
    protected Boolean doInBackground(String... params) {
        boolean suc = false;
        // An empty id skips the request and reports false.
        if (!TextUtils.isEmpty(params[0])) {
            HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.RequestFrienddelfollow(Long.parseLong(params[0]));
            if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
                ParseServerInfo parseServerInfo= new ParseServerInfo();
                // Local state is cleared only when the parsed reply counts as success.
                suc = parseServerInfo.parseToBoolean(requestCallBackInfo.ServerCallBackInfo);
                if (suc) {
                    CommonUtils.handleCancelFocus(params[0]);
                }
            }
        }
        return suc;
    }

    @Override
    protected void onPostExecute(Boolean suc) {
        Map<String,Object> map = new HashMap<>() ;
        map.put("suc",suc) ;
        if (iAscTaskCallBack != null) {
            // FocusListActivity always receives id 2, whatever taskid holds; any other callback is
            // called only when taskid is 0 or more, so with the one-argument constructor it is
            // never notified.
            if (iAscTaskCallBack instanceof FocusListActivity) {
                iAscTaskCallBack.doAfterAscTask(2, map);
            } else {
                if (taskid > -1){
                    iAscTaskCallBack.doAfterAscTask(taskid, map);
                }
            }
        }
    }

}
