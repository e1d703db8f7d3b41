/*
 * Loads one page of a room's rank list in the background and parses the reply into a
 * RankListResult. The result is returned to the base task, which was given the callback. Room id,
 * type, offset and limit are fixed at construction, and the varargs passed to execute are ignored.
 */
package com.obdario.chatroom.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chatroom.entity.bean.RankListResult;
import com.obdario.common.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * <pre>
 *     desc   : 获取排行榜列表异步任务
 * </pre>
 */
public class GetRankListAsyncTask extends BaseCommonAsyncTask<String, Integer, RankListResult> {

    private String type;
    private int offset;
    private int limit;
    private String roomId;

    public GetRankListAsyncTask(String roomId, String type, int offset, int limit, IAsyncTaskCallBack<RankListResult> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.type = type;
        this.offset = offset;
        this.limit = limit;
        this.roomId = roomId;
    }

    @Override
    protected RankListResult doInBackground(String... strings) throws JSONException {
        RankListResult rankListResult;
        String serverCallbackInfo = null;
        // All four constructor values are passed to getRoomRanklist unchanged.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getRoomRanklist(roomId, type, offset, limit);
        // Only a completed request with status 200 keeps its body; otherwise it stays null.
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                serverCallbackInfo = requestCallBackInfo.ServerCallBackInfo;
            }
        }
        // An empty body yields null instead of a parsed object; a non-empty one is parsed with the
        // base class's mGson.
        if (!StringUtil.stringEmpty(serverCallbackInfo)) {
            rankListResult = mGson.fromJson(serverCallbackInfo, RankListResult.class);
        } else {
            rankListResult = null;
        }

        return rankListResult;
    }


}
