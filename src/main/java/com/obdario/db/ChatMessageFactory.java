/*
 * Stores and reads a per-sender animation index in the chat user extension cache table, using the
 * greenDAO DAO set up by ChatUserExtCacheDBDao. Rows are looked up by FromId, and only the first
 * match is used. insertMsgAnimationIndex reads the existing row first so that its id is reused and
 * insertOrReplace overwrites that row instead of adding another one for the same sender.
 */
package com.obdario.db;

import com.rensavio.android.data.db.greendao.ChatUserExtCacheEntityDao;
import com.rensavio.android.data.db.table.dao.ChatUserExtCacheDBDao;
import com.rensavio.android.data.db.table.entity.ChatUserExtCacheEntity;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;

import java.util.List;

public class ChatMessageFactory extends ChatUserExtCacheDBDao {

    public ChatMessageFactory(String dbName) {
        super(dbName);
    }

    /**
     * Returns the stored index of the first row whose FromId matches. It returns -1 when no row
     * matches or when the query throws, and in that case the exception is only reported to Bugly.
     */
    public int getMsgAnimationIndex(String fromId) {
        try {
            List<ChatUserExtCacheEntity> mChatMessageList = mChatUserExtCacheEntityDao.queryBuilder().where(ChatUserExtCacheEntityDao.Properties.FromId.eq(fromId)).list();
            ChatUserExtCacheEntity chatMessageTableEntity = null;
            if (CheckNullUtils.isNotEmpty(mChatMessageList)) {
                chatMessageTableEntity = mChatMessageList.get(0);
            }
            if (chatMessageTableEntity != null) {
                return chatMessageTableEntity.getAnimationIndex();
            }
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("getMsgAnimationIndex 异常" + e.getMessage());
        }
        return -1;
    }

    /**
     * Unlike getMsgAnimationIndex, this method has no try block, so query exceptions reach the
     * caller. It returns null when no row matches.
     */
    public ChatUserExtCacheEntity getChatUserExtCacheEntity(String fromId) {
        List<ChatUserExtCacheEntity> mChatMessageList = mChatUserExtCacheEntityDao.queryBuilder().where(ChatUserExtCacheEntityDao.Properties.FromId.eq(fromId)).list();
        ChatUserExtCacheEntity chatMessageTableEntity = null;
        if (CheckNullUtils.isNotEmpty(mChatMessageList)) {
            chatMessageTableEntity = mChatMessageList.get(0);
        }
        return chatMessageTableEntity;
    }

    public boolean insertMsgAnimationIndex(String fromId, String userId, int index) {
        boolean success = false;
        try {
            ChatUserExtCacheEntity chatMessageTableEntity = new ChatUserExtCacheEntity();
            chatMessageTableEntity.setAnimationIndex(index);
            chatMessageTableEntity.setFromId(fromId);
            chatMessageTableEntity.setUserId(userId);
            // Copying the existing id makes insertOrReplace update that row. With no id, a new row
            // is inserted. An exception thrown by this lookup is caught below and yields false.
            ChatUserExtCacheEntity chatUserExtCacheEntity = getChatUserExtCacheEntity(fromId);
            if (chatUserExtCacheEntity != null) {
                chatMessageTableEntity.setId(chatUserExtCacheEntity.getId());
            }
            // insertOrReplace returns the row id, so any nonzero value is taken as success.
            if (mChatUserExtCacheEntityDao.insertOrReplace(chatMessageTableEntity) != 0) {
                success = true;
            }
            return success;
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("insertMsgAnimationIndex 异常" + e.getMessage());
            return false;
        }
    }
}
