/*
 * Sends a long-text chat message. It builds an outgoing ChatMessage from the current user, stores
 * it in the chat message DAO, derives and saves the matching RecentMessage, then serializes the
 * message as "LongText" JSON and sends it through ChatMessageManager. Storage happens before
 * sending, so the message is recorded locally even when offline, and the RecentMessage is returned
 * for the caller's list.
 */
package com.obdario.chat.utils;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.common.util.CommonUtils;
import com.obdario.live.entity.UserExt;
import com.obdario.model.net.NetState;

/**
 * desc: 聊天发消息相关类
 */

public class MsgSendUtils {

    private static final String TAG = "MsgSendUtils";
    public static String BLOG_UPDATE_MSG = "此条消息仅支持高版本查看，请升级版本";

    /**
     * 发送长文消息
     *
     * @param username
     * @param content
     * @param userid
     * @param userExt
     * @return
     */
    public static RecentMessage sendLongtext(String username, String content, String userid, UserExt userExt, String roomID) {
        ChatMessage chatMessage = new ChatMessage();
        // The id is the sender's user id with the epoch milliseconds appended; for example, user
        // "1001" at 5000 ms gives "10015000".
        String msgID = MSConfig.getInstance().getObdarioUserId() + System.currentTimeMillis();
        chatMessage.setBody(StringUtils.getNotNullString(content));
        chatMessage.setCreateTime(System.currentTimeMillis());
        chatMessage.setMsgID(msgID);
        chatMessage.setRoomID(StringUtils.getNotNullString(roomID));
        // The state starts at 0 and switches to 4 when NetState reports no connection, before the
        // row is written.
        chatMessage.setState(0);
        chatMessage.setCommType(7);
        chatMessage.setFromUserid(MSConfig.getInstance().getObdarioUserId());
        chatMessage.setToUserid(StringUtils.getNotNullString(userid));
        chatMessage.setMsgSendType("send");
        chatMessage.setShowName(StringUtils.getNotNullString(username));
        chatMessage.setLocalFileName("");
        chatMessage.setFileLength(0L);
        chatMessage.setUserExt(userExt);
        if (!NetState.CheckNetConnection(true)) {
            chatMessage.setState(4);
        }
        ChatMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId()).add(chatMessage);
        RecentMessage recentMessage = CommonUtils.setRecentMessage(chatMessage, false);
        RecentMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId()).save(recentMessage);

        // 发送消息
        String text = ChatMessageManager.createMessageTextJson(chatMessage, "LongText", "1");
        // The message goes to the recipient id once the JSON is built, whatever offline state was
        // set above.
        ChatMessageManager.sendMessage("LongText", text, chatMessage.getToUserid());
        return recentMessage;
    }

    /**
     * 发送长文消息
     *
     * @param username
     * @param content
     * @param userid
     * @param userExt
     * @return
     */
    public static RecentMessage sendLongtext(String username, String content, String userid, UserExt userExt) {
        // Private-chat overload that passes an empty room id.
        return sendLongtext(username, content, userid, userExt, "");
    }
}
