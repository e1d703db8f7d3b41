/*
 * Fetches a page of the chat-room list in the background, stores a non-empty reply in the current
 * user's app cache, and passes the raw reply text to the callback. The callback id is the task id
 * given to the constructor, or 1 when none was given.
 */
package com.obdario.chatroom.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.dao.AppCacheDao;

import java.util.HashMap;
import java.util.Map;

/**
 * desc: 获取包房列表的异步任务
 */

public class GetRoomListAsynctask extends AsyncTask<String, Integer, String> {
    /*
     * 日志Tag
     */
    private static final String TAG = "GetRoomListAsynctask";

    /**
     * 请求列表用的taskid
     */
    private int taskId = -1;

    /**
     * 通信接口回调实例
     */
    private IAscTaskCallBack iAscTaskCallBack = null;

    /**
     * 构造函数
     *
     * @param iAscTaskCallBack
     */
    public GetRoomListAsynctask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    /**
     * 构造函数
     *
     * @param iAscTaskCallBack
     * @param taskId
     */
    public GetRoomListAsynctask(IAscTaskCallBack iAscTaskCallBack, int taskId) {
        // A taskId of -1, the default, makes onPostExecute report id 1; any non-negative value is
        // reported as is.
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.taskId = taskId;
    }

    @Override
    protected String doInBackground(String... params) {
        String resultStr = null;
        // Params arrive as first row, size and index, but getChatRoomList takes them in the order
        // index, first row, size.
        String firstRow = params[0];
        String size = params[1];
        String index = params[2];

        String serverCallbackInfo = null;
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getChatRoomList(index, firstRow, size);
        // Only a completed request with status 200 keeps its body; otherwise the result stays
        // null.
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                serverCallbackInfo = requestCallBackInfo.ServerCallBackInfo;
            }
        }
        resultStr = serverCallbackInfo;
        // An empty result returns "" at once, so the cache is written only with a non-empty reply.
        if (StringUtil.stringEmpty(resultStr)) {
            return "";
        }

        // 存放房间列表
        AppCacheDao.getInstance(ApplicationBase.getUserInfo().getUserid()).addOrUpdateChatroomList(resultStr);
        // The cache write before this return runs on the background thread, keyed by the id from
        // ApplicationBase.getUserInfo() at that moment.
        return resultStr;
    }

    @Override
    protected void onPostExecute(String resultStr) {
        Map<String, Object> returnMap = new HashMap<String, Object>();
        returnMap.put("resultStr", resultStr);

        if (iAscTaskCallBack != null) {
            // 执行回调函数
            if (taskId > -1) {
                // For example, the one-argument constructor leaves taskId at -1, so id 1 is sent,
                // while new GetRoomListAsynctask(cb, 5) sends 5.
                iAscTaskCallBack.doAfterAscTask(taskId, returnMap);
            } else {
                iAscTaskCallBack.doAfterAscTask(1, returnMap);
            }
        }
    }
}
