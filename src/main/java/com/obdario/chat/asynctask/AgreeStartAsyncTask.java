/*
 * Sends a response to a game request in the background and parses the reply into a GameInfoEntity.
 * The message id, both user ids, the game type, the response type and the room id are fixed at
 * construction and forwarded unchanged to agreeStart, so execute arguments are ignored. Null is
 * returned on a failed request, a non-200 status, an empty body or a null parse.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCommonAsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

import org.json.JSONException;

/**
 * 文件描述：同意游戏异步任务
 */
public class AgreeStartAsyncTask extends BaseCommonAsyncTask<String, Void, GameInfoEntity> {

    /**
     * 接受请求
     */
    public static final String RESPONSE_TYPE_RECEIVE = "1";

    /**
     * 拒绝请求
     */
    public static final String RESPONSE_TYPE_REFUSE = "2";

    /**
     * 已失效
     */
    public static final String RESPONSE_TYPE_INVALID = "3";

    private String messageId;
    private String userId;
    private String toUserId;
    private String gameType;
    /**
     * Passed unchecked; the class offers RESPONSE_TYPE_RECEIVE "1", RESPONSE_TYPE_REFUSE "2" and
     * RESPONSE_TYPE_INVALID "3".
     */
    private String responseType;
    private String roomId;

    public AgreeStartAsyncTask(String messageId, String userId, String toUserId, String gameType, String responseType, String roomId,
                               IAsyncTaskCallBack<GameInfoEntity> iAscTaskCallBack) {
        super(iAscTaskCallBack);
        this.messageId      = messageId;
        this.userId         = userId;
        this.toUserId       = toUserId;
        this.gameType       = gameType;
        this.responseType   = responseType;
        this.roomId         = roomId;
    }

    @Override
    protected GameInfoEntity doInBackground(String... args) throws JSONException {
        String result               = null;
        GameInfoEntity bean;

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.agreeStart(messageId, userId, toUserId, gameType, responseType, roomId);
        if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
            // The body is copied only when non-null, so result stays null on every failure path.
            if (requestCallBackInfo.ServerCallBackInfo != null) {
                result = requestCallBackInfo.ServerCallBackInfo;
            }
        }
        if (!StringUtils.isEmpty(result)) {
            bean = mGsonParse.fromJson(result, GameInfoEntity.class);
            // A parse that yields null ends the same way as a missing body.
            if (bean == null) {
                return null;
            }
        } else {
            return null;
        }
        return bean;
    }
}
