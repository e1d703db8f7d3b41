/*
 * Loads the quick-message list from the server and converts the JSON body into
 * MatchQuickMsgListData with the inherited mGson. The constructor used decides the query: one sets
 * toUserId and type, the other only roomtype. The fields left unset stay null when all three are
 * passed to getQuickMessageList.
 */
package com.obdario.match.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.module.match.api.data.MatchQuickMsgListData;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 获取快速消息列表通用
 */
public class GetMatchQuickMsgAsyncTask extends BaseCommonAsyncTask<String, Integer, MatchQuickMsgListData> {

    private String type;
    private String toUserId;

    private String roomtype;
    /**
     * A value callers can pass as roomtype; TYPE_HIGH_QUALITY below plays the same role for type.
     */
    public static String ROOMTYPE_ROOM="room";

    public static String TYPE_HIGH_QUALITY="high_quality";
    public GetMatchQuickMsgAsyncTask(IAsyncTaskCallBack<MatchQuickMsgListData> iAscTaskCallBack,String toUserId,String type) {
        super(iAscTaskCallBack);
        this.type=type;
        this.toUserId=toUserId;
    }

    public GetMatchQuickMsgAsyncTask(IAsyncTaskCallBack<MatchQuickMsgListData> iAscTaskCallBack,String roomtype) {
        super(iAscTaskCallBack);
        this.roomtype=roomtype;
    }


    @Override
    protected MatchQuickMsgListData doInBackground(String... strings) throws JSONException {
        String result = null;
        // The varargs from execute are not read; only the fields set in the constructor shape the
        // request.
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.getQuickMessageList(toUserId, type,roomtype,"");
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            result = requestCallBackInfo.ServerCallBackInfo;
        }
        RensaVioLog.d(TAG, "result:" + result);
        // A failed request or a non-200 status leaves result null, so the task returns null
        // instead of parsing.
        if (StringUtils.isEmpty(result)) {
            return null;
        }

        return mGson.fromJson(result, MatchQuickMsgListData.class);
    }
}
