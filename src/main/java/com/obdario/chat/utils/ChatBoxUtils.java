/*
 * Changes the stored status of a chat-box message in the current user's local message database.
 */
package com.obdario.chat.utils;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * 聊天相关的工具类
 */
public class ChatBoxUtils {

    /**
     * 更新本地数据库聊天盒子状态
     * @param msgID
     * @param status
     */

    public static void updateChatBoxMessageDB(String msgID,String status){
        //更新聊天盒子状态记录
        if(StringUtils.isEmpty(status) || StringUtils.isEmpty(msgID)){
            return;
        }
        // The DAO is per user, so the user id is read from shared preferences to open that user's
        // message store.
        String userid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");

        ChatMessageDao instance = ChatMessageDao.getInstance(userid);
        ChatMessage chatMessageByMsgID = instance.getChatMessageByMsgID(msgID);
        if (chatMessageByMsgID == null){
            return;
        }
        // Only chat-box messages are changed, and a stored status of "1" is final: it is never
        // overwritten, so later calls cannot move it to another value.
        if (msgID.equals(chatMessageByMsgID.getMsgID())){
            if (!ChatHelper.isChatBoxMessage(chatMessageByMsgID)){
                return;
            }
            if ("1".equals(chatMessageByMsgID.getUserExt().getChatBox().getBox_info().getStatus())){
                return;
            }
            chatMessageByMsgID.getUserExt().getChatBox().getBox_info().setStatus(status);
            instance.addOrUpdate(chatMessageByMsgID);
        }
    }
}
