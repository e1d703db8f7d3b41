/*
 * Stores and queries chat message rows through a greenDAO ChatMessageEntityDao taken from the
 * session factory once per instance, turning lookups by msgId, room, user, _id, createTime and
 * serverId into QueryBuilder conditions. Most single-message updates first call getMessageByMsgId,
 * which also repairs duplicate msgId rows, then change the loaded entity and write it back by its
 * _id key. Conversation paging methods match a user on either the sending or receiving side and
 * keep only rows whose RoomID is the empty string; several fetch newest-first with a limit and
 * reverse so callers get oldest-first lists. Some rewrite methods delete a row and reinsert it
 * with a null _id, so it gets a key assigned at insert time and a current createTime. Bulk deletes
 * do not detach cached entities, and clearCache drops the DAO's identity scope.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.ChatMessageEntityDao;
import com.rensavio.android.data.db.table.entity.ChatMessageEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Only the methods marked synchronized lock this instance; the other reads and writes go straight
 * to the DAO without that lock.
 */
public class ChatMessageDBDao extends RensaVioDBDao<ChatMessageEntity> {
    public static final String TABLE_NAME = "tab_message";
    /**
     * Used as the business label in several of the BuglyHelper.postBusinessLogException calls
     * below, with TAG as the message prefix.
     */
    public static final String BUSINESS = "数据库";
    public static final String TAG = "ChatMessageDBDao";
    /**
     * Java runs this initializer only after super(dbName) returns, so greenDaoFactory is read
     * after the parent constructor has finished; every method below then shares this one DAO and
     * its identity scope.
     */
    private ChatMessageEntityDao messageEntityDao = greenDaoFactory.getDaoSession().getChatMessageEntityDao();

    public ChatMessageDBDao(String dbName) {
        super(dbName);
    }

    /**
     * 根据消息id插入或者更新
     *
     * @param chatMessageEntity
     * @return
     */
    public synchronized boolean insertOrUpdateByMsgId(ChatMessageEntity chatMessageEntity) {
        // A null entity returns false before any database access, so the msgId lookup below never
        // sees a null entity.
        if (chatMessageEntity == null)
            return false;

        // The lookup goes through getMessageByMsgId, so a msgId stored in several rows is trimmed
        // first and the newest remaining row becomes the target of the update.
        ChatMessageEntity stored = getMessageByMsgId(chatMessageEntity.getMsgID());

        if (stored != null) {
            // Copying the stored _id lets update() write over the existing row; without a key,
            // update() would report false and nothing would be written.
            chatMessageEntity.set_id(stored.get_id());
            // commType 20 is the only type whose incoming createTime replaces the stored one;
            // every other type keeps the original time, so its position in createTime-ordered
            // queries does not move on update.
            if (chatMessageEntity.getCommType() != 20) {
                chatMessageEntity.setCreateTime(stored.getCreateTime());
            }
            // The boolean returned by update() is not checked; this branch returns true once the
            // call finishes.
            update(chatMessageEntity);
            return true;
        } else {
            // insert returns the row id from greenDAO; only a positive id counts as success, so a
            // 0 or negative result falls through to false.
            long id = insert(chatMessageEntity);
            if (id > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 插入
     *
     * @param message
     * @return
     */
    @Override
    public synchronized long insertOrReplace(ChatMessageEntity message) {
        // greenDAO's insertOrReplace matches on the primary key, replacing a row with the same
        // _id; it does not look at msgId, unlike insertOrUpdateByMsgId.
        return messageEntityDao.insertOrReplace(message);
    }

    /**
     * 根据消息id查询消息
     *
     * @param msgId
     * @return
     */
    public synchronized ChatMessageEntity getMessageByMsgId(String msgId) {
        // An empty or null msgId returns null without a query.
        if (StringUtils.isEmpty(msgId))
            return null;
        ChatMessageEntity message = null;
        try {
            // unique() returns null when no row matches and throws DaoException when more than one
            // row shares the msgId, which sends control into the repair path below.
            message = messageEntityDao.queryBuilder().where(ChatMessageEntityDao.Properties.MsgID.eq(msgId)).build().unique();
        } catch (Exception e) {
            // Only DaoException triggers the repair; any other exception leaves message null, so
            // callers get the same result as for a missing message.
            if (e instanceof DaoException) {
                QueryBuilder<ChatMessageEntity> builder
                        = messageEntityDao.queryBuilder().where(ChatMessageEntityDao.Properties.MsgID.eq(msgId)).orderAsc(ChatMessageEntityDao.Properties._id);
                // Ascending _id order puts the oldest duplicate at index 0 and the newest at the
                // last index.
                List<ChatMessageEntity> list = builder.build().list();
                if (CheckUtils.isNotEmpty(list) && list.size() > 1) {
                    BuglyHelper.postBusinessLogException("DBDAO", "ChatMessageDBDao getMessageByMsgId 异常数据:" + list.size() + "条->{" + msgId + "},error:" + e.getLocalizedMessage());
                    // One duplicate is deleted per call. With rows 4, 9 and 12 sharing a msgId,
                    // row 4 is removed, rows 9 and 12 remain, and row 12 is returned; a later
                    // lookup would remove row 9.
                    messageEntityDao.deleteByKey(list.get(0).get_id());
                    message = list.get(list.size() - 1);
                }
            }
        }
        return message;
    }

    /**
     * 根据id查询消息
     *
     * @param id
     * @return
     */
    public synchronized ChatMessageEntity getMessageById(String id) {
        // An empty or null id returns null before any query.
        if (StringUtils.isEmpty(id))
            return null;
        ChatMessageEntity message = null;
        try {
            // Same flow as getMessageByMsgId, but keyed on the _id column with the string
            // argument.
            message = messageEntityDao.queryBuilder().where(ChatMessageEntityDao.Properties._id.eq(id)).build().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                QueryBuilder<ChatMessageEntity> builder
                        = messageEntityDao.queryBuilder().where(ChatMessageEntityDao.Properties._id.eq(id)).orderAsc(ChatMessageEntityDao.Properties._id);
                List<ChatMessageEntity> list = builder.build().list();
                if (CheckUtils.isNotEmpty(list) && list.size() > 1) {
                    // The repair below works like the msgId repair: it reports the count, deletes
                    // the lowest _id and returns the highest.
                    BuglyHelper.postBusinessLogException("DBDAO", "ChatMessageDBDao getMessageById 异常数据:" + list.size() + "条->{" + id + "},error:" + e.getLocalizedMessage());
                    messageEntityDao.deleteByKey(list.get(0).get_id());
                    message = list.get(list.size() - 1);
                }
            }
        }
        return message;
    }

    @Override
    public void release() {

    }

    /**
     * 修改撤回时间
     *
     * @param msgID
     * @param retractTime
     * @return
     */
    public boolean updateRetractTime(String msgID, long retractTime) {
        // Writes through the DAO directly, skipping update()'s hasKey check; the entity came from
        // the table, so it already carries its key.
        ChatMessageEntity message = getMessageByMsgId(msgID);
        if (message != null) {
            message.setRetractTime(retractTime);
            messageEntityDao.update(message);
            return true;
        }
        return false;
    }

    /**
     * 即使更新，不更新createTime
     *
     * @param message
     * @return
     */
    public boolean updateNoCreateTime(ChatMessageEntity message) {
        // message must not be null, because getMsgID is called on it before any check.
        ChatMessageEntity chatMessageEntity = getMessageByMsgId(message.getMsgID());
        if (chatMessageEntity == null) {
            return false;
        }

        // Same key and createTime carry-over as insertOrUpdateByMsgId, but a message with no
        // stored row returns false here instead of being inserted.
        message.set_id(chatMessageEntity.get_id());
        if (message.getCommType() != 20) {
            message.setCreateTime(chatMessageEntity.getCreateTime());
        }
        messageEntityDao.update(message);
        return true;

    }

    /**
     * 获取未领取的红包
     *
     * @param fromUserid
     * @return
     */
    public List<ChatMessageEntity> getAllUnPlayRedPacket(String fromUserid) {
        // An empty or null user id returns null without a query.
        if (StringUtils.isEmpty(fromUserid))
            return null;
        QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();
        // The LocalFileName column doubles as the pop state that updataRedPacketMessagePopState
        // writes; only commType 17 rows whose value is "unplay" and that come from the given
        // sender are returned, oldest first by _id.
        WhereCondition w1 = ChatMessageEntityDao.Properties.CommType.eq(17);
        WhereCondition w2 = ChatMessageEntityDao.Properties.LocalFileName.eq("unplay");
        WhereCondition w3 = builder.and(w1, w2);
        builder.where(w3, ChatMessageEntityDao.Properties.FromUserid.eq(fromUserid));
        builder.orderAsc(ChatMessageEntityDao.Properties._id);
        List<ChatMessageEntity> chatMessageEntityList = null;
        try {
            chatMessageEntityList = builder.list();
        } catch (Exception e) {
            // A query failure is reported and swallowed, so null means an empty id or an error,
            // while an empty list means the query ran and found nothing.
            BuglyHelper.postBusinessLogException(BUSINESS, TAG + " getAllUnPlayRedPacket:" + e.getLocalizedMessage());
        }
        return chatMessageEntityList;
    }

    /**
     * 获取红包
     *
     * @param fromUserid
     * @return
     */
    public List<ChatMessageEntity> getAllRedPacket(String fromUserid) {
        if (StringUtils.isEmpty(fromUserid))
            return null;
        QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();
        // The argument is compared with ToUserid, not FromUserid, and the commType 17 rows come
        // back newest first by _id.
        builder.where(ChatMessageEntityDao.Properties.CommType.eq(17), ChatMessageEntityDao.Properties.ToUserid.eq(fromUserid));
        builder.orderDesc(ChatMessageEntityDao.Properties._id);

        List<ChatMessageEntity> chatMessageEntityList = null;
        try {
            chatMessageEntityList = builder.list();
        } catch (Exception e) {
            // As in getAllUnPlayRedPacket, an exception is reported and turned into a null result.
            BuglyHelper.postBusinessLogException(BUSINESS, TAG + " getAllRedPacket:" + e.getLocalizedMessage());
        }
        return chatMessageEntityList;
    }

    /**
     * 更新红包弹出状态
     *
     * @param msgId
     * @param popState
     * @return
     */
    public boolean updataRedPacketMessagePopState(String msgId, String popState) {
        ChatMessageEntity chatMessageEntity = getMessageByMsgId(msgId);
        if (chatMessageEntity != null) {
            // The pop state goes into the LocalFileName column, the same column
            // getAllUnPlayRedPacket compares with "unplay".
            chatMessageEntity.setLocalFileName(popState);
            messageEntityDao.update(chatMessageEntity);
            return true;
        }
        return false;
    }

    /**
     * 更新消息state
     *
     * @param msgId
     * @param state
     * @return
     */
    public boolean updataMessageState(String msgId, int state) {
        ChatMessageEntity chatMessageEntity = getMessageByMsgId(msgId);
        if (chatMessageEntity != null) {
            // State is written by key with no check of the previous value; a msgId with no row
            // returns false.
            chatMessageEntity.setState(state);
            messageEntityDao.update(chatMessageEntity);
            return true;
        }
        return false;
    }

    /**
     * 更新消息的State和时间，删除后以新的自增id重新插入
     *
     * @param msgId
     * @param state
     * @return
     */
    public boolean updateMessageStateAndTime(String msgId, int state) {
        ChatMessageEntity chatMessageEntity = getMessageByMsgId(msgId);
        if (chatMessageEntity != null) {
            // greenDAO's delete removes the row by its key, so setting the state first only
            // matters for the 6-to-5 check that follows.
            chatMessageEntity.setState(state);
            messageEntityDao.delete(chatMessageEntity);
            // A requested state of 6 is stored as 5: calling with state=6 reinserts the row with
            // state 5, while state=3 is stored as 3.
            if (chatMessageEntity.getState() == 6) {
                chatMessageEntity.setState(5);
            }

            // 直接改为null
            chatMessageEntity.set_id(null);
            // With _id cleared, insertOrReplace inserts a new row whose key SQLite assigns, and
            // createTime becomes the current time, so both _id-based and createTime-based paging
            // see the message at its new place.
            chatMessageEntity.setCreateTime(System.currentTimeMillis());
            messageEntityDao.insertOrReplace(chatMessageEntity);
            return true;
        }
        return false;
    }

    /**
     * 更新消息的State、文件长度和时间，删除后以新的自增id重新插入
     *
     * @param state
     * @return
     */
    public boolean updateMessageStateAndTime(String msgId, int state, long fileLength) {

        // getChatMessageByMsgID is an alias of getMessageByMsgId, so duplicate repair applies here
        // as well.
        ChatMessageEntity chatMessageEntity = getChatMessageByMsgID(msgId);
        if (chatMessageEntity == null) {
            return false;
        }
        // The file length is set before the delete and reinsert, so it is carried into the new row
        // together with the state.
        chatMessageEntity.setFileLength(fileLength);

        chatMessageEntity.setState(state);
        messageEntityDao.delete(chatMessageEntity);
        // The same 6-to-5 mapping as the two-argument overload: state=6 with fileLength=2048
        // reinserts a row with state 5 and length 2048.
        if (chatMessageEntity.getState() == 6) {
            chatMessageEntity.setState(5);
        }

        // 直接改为null
        chatMessageEntity.set_id(null);
        chatMessageEntity.setCreateTime(System.currentTimeMillis());
        // As in the two-argument overload, insertOrReplace with a null _id makes SQLite assign the
        // key of the new row.
        messageEntityDao.insertOrReplace(chatMessageEntity);
        return true;

    }

    /**
     * 更新消息
     *
     * @param chatMessageEntity
     */
    public boolean updataMessage(ChatMessageEntity chatMessageEntity) {
        // The entity is written by its key without the hasKey check that update() performs; only
        // null input returns false.
        if (chatMessageEntity != null) {
            messageEntityDao.update(chatMessageEntity);
            return true;
        }
        return false;

    }

    /**
     * 更新消息的commType
     *
     * @param messageNum
     * @return
     */
    public boolean updataMessageCommType(String messageNum, int cmdType) {
        // The row is found by msgId even though the parameter is named messageNum, and its
        // commType is overwritten with cmdType.
        ChatMessageEntity chatMessageEntity = getMessageByMsgId(messageNum);
        if (chatMessageEntity != null) {
            chatMessageEntity.setCommType(cmdType);
            messageEntityDao.update(chatMessageEntity);
            return true;
        }
        return false;
    }

    /**
     * 根据roomId查询消息
     */
    public ChatMessageEntity getMessageByRoomId(String roomid) {
        // An empty or null roomid returns null without a query.
        if (StringUtils.isEmpty(roomid))
            return null;
        ChatMessageEntity message = null;
        try {
            // A room holds many messages, so the newest matching row is returned.
            message = messageEntityDao.queryBuilder().where(ChatMessageEntityDao.Properties.RoomID.eq(roomid)).orderDesc(ChatMessageEntityDao.Properties._id).limit(1).unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                QueryBuilder<ChatMessageEntity> builder
                        = messageEntityDao.queryBuilder().where(ChatMessageEntityDao.Properties.RoomID.eq(roomid)).orderAsc(ChatMessageEntityDao.Properties._id);
                List<ChatMessageEntity> list = builder.build().list();
                if (CheckUtils.isNotEmpty(list) && list.size() > 1) {
                    BuglyHelper.postBusinessLogException("ChatMessageDBDao getMessageByRoomId 异常数据:" + list.size() + "条->{" + roomid + "},error:" + e.getLocalizedMessage());
                    // When this path runs, the oldest row of the room by _id is deleted and the
                    // newest is returned.
                    messageEntityDao.deleteByKey(list.get(0).get_id());
                    message = list.get(list.size() - 1);
                }
            }
        }
        return message;
    }

    /**
     * 更新消息state
     *
     * @param roomid
     * @param state
     * @return
     */
    public boolean updataRoomMessageState(String roomid, int state) {
        // Returns false for an empty roomid or an exception, and true otherwise, including when no
        // row needed changing.
        if (StringUtils.isEmpty(roomid))
            return false;

        QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();

        try {
            // Two where calls are ANDed, and notEq(state) leaves out rows already in the target
            // state, so only rows that change are loaded and rewritten.
            List<ChatMessageEntity> list = builder.where(ChatMessageEntityDao.Properties.RoomID.eq(roomid)).where(ChatMessageEntityDao.Properties.State.notEq(state)).list();
            if (CheckUtils.isNotEmpty(list)) {
                for (ChatMessageEntity message : list) {
                    RensaVioLog.d(TAG, "body:" + message.getBody());
                    message.setState(state);
                }
                // updateInTx writes all changed rows in one transaction, so either all of them get
                // the new state or none do.
                messageEntityDao.updateInTx(list);
            }
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException(BUSINESS, TAG + " updataRoomMessageState" + e.getLocalizedMessage());
            return false;
        }
        return true;

    }

    /**
     * 更新消息内容
     *
     * @param msgID
     * @param body
     * @return
     */
    public boolean updataMessageBody(String msgID, String body) {
        ChatMessageEntity chatMessageEntity = getChatMessageByMsgID(msgID);
        if (chatMessageEntity == null) {
            return false;
        }
        chatMessageEntity.setBody(body);
        messageEntityDao.update(chatMessageEntity);
        return true;
    }

    /**
     * 更新消息的鲜花数
     *
     * @param msgID
     * @param flowersNumber
     * @return
     */
    public boolean updataMessageFlowersNumber(String msgID, int flowersNumber) {
        ChatMessageEntity chatMessageEntity = getChatMessageByMsgID(msgID);
        if (chatMessageEntity == null) {
            return false;
        }
        chatMessageEntity.setFlowerNumber(flowersNumber);
        messageEntityDao.update(chatMessageEntity);
        return true;
    }

    /**
     * 更新消息state和文件长度
     *
     * @param msgID
     * @param state
     * @param fileLength
     * @return
     */
    public boolean updataMessageState(String msgID, int state, long fileLength) {
        ChatMessageEntity chatMessageEntity = getChatMessageByMsgID(msgID);
        if (chatMessageEntity == null) {
            return false;
        }
        chatMessageEntity.setFileLength(fileLength);
        chatMessageEntity.setState(state);
        messageEntityDao.update(chatMessageEntity);
        return true;
    }

    /**
     * 更新消息state和本地文件路径
     *
     * @param msgID
     * @param state
     * @param filePath
     * @return
     */
    public boolean updataMessageState(String msgID, int state, String filePath) {
        ChatMessageEntity chatMessageEntity = getChatMessageByMsgID(msgID);
        if (chatMessageEntity == null) {
            return false;
        }
        chatMessageEntity.setLocalFileName(filePath);
        chatMessageEntity.setState(state);
        messageEntityDao.update(chatMessageEntity);
        return true;
    }

    /**
     * 更新消息的本地文件路径
     *
     * @param msgID
     * @param filePath
     * @return
     */
    public boolean updataMessagepath(String msgID, String filePath) {
        ChatMessageEntity chatMessageEntity = getChatMessageByMsgID(msgID);
        if (chatMessageEntity == null) {
            return false;
        }
        chatMessageEntity.setLocalFileName(filePath);
        messageEntityDao.update(chatMessageEntity);
        return true;
    }

    /**
     * 更新游戏状态
     *
     * @param msgID
     * @param gameState
     */
    public void updataGameState(String msgID, int gameState) {
        ChatMessageEntity chatMessageEntity = getChatMessageByMsgID(msgID);
        if (chatMessageEntity == null) {
            return;
        }
        chatMessageEntity.setGameState(gameState);
        messageEntityDao.update(chatMessageEntity);
    }

    /**
     * 更新消息ack及ack时间
     *
     * @param msgID
     * @param ack
     * @return
     */
    public boolean updataMessageack(String msgID, int ack) {
        ChatMessageEntity chatMessageEntity = getChatMessageByMsgID(msgID);
        if (chatMessageEntity == null) {
            return false;
        }
        chatMessageEntity.setAck(ack);
        chatMessageEntity.setAckTime(System.currentTimeMillis());
        messageEntityDao.update(chatMessageEntity);
        return true;
    }

    /**
     * 将发给该用户且ack不为1的消息的ack设为1
     *
     * @param toUserid
     */
    public void updateFriendAckReadMsg(String toUserid) {
        // The ack value written to every matching row.
        int ack = 1;
        QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();
        try {
            // Matches rows sent to toUserid with commType not 2, 9 or 10 and state not 4;
            // Ack.notEq(1) leaves out rows that already hold 1, so only rows that change are
            // rewritten.
            List<ChatMessageEntity> list = builder.where(ChatMessageEntityDao.Properties.ToUserid.eq(toUserid))
                    .where(ChatMessageEntityDao.Properties.CommType.notEq(2),
                            ChatMessageEntityDao.Properties.CommType.notEq(9),
                            ChatMessageEntityDao.Properties.CommType.notEq(10),
                            ChatMessageEntityDao.Properties.State.notEq(4),
                            ChatMessageEntityDao.Properties.Ack.notEq(1)).list();
            if (CheckUtils.isNotEmpty(list)) {
                for (ChatMessageEntity message : list) {
                    message.setAck(ack);
                }
                // All rows are updated in one transaction; a failure is reported by the catch
                // below and nothing is returned to the caller.
                messageEntityDao.updateInTx(list);
            }
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException(BUSINESS, TAG + " updateFriendAck" + e.getLocalizedMessage());
        }
    }

    /**
     * 更新发给该用户的消息的ack
     *
     * @param ToUserid
     * @param ack
     */
    public void updateFriendAck(String ToUserid, int ack) {
        QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();
        try {
            System.currentTimeMillis();
            // Same filters as updateFriendAckReadMsg but without the ack condition, so every
            // matching row is rewritten with the given ack, even one that already holds it.
            List<ChatMessageEntity> list = builder.where(ChatMessageEntityDao.Properties.ToUserid.eq(ToUserid))
                    .where(ChatMessageEntityDao.Properties.CommType.notEq(2),
                            ChatMessageEntityDao.Properties.CommType.notEq(9),
                            ChatMessageEntityDao.Properties.CommType.notEq(10),
                            ChatMessageEntityDao.Properties.State.notEq(4)).list();
            if (CheckUtils.isNotEmpty(list)) {
                for (ChatMessageEntity message : list) {
                    message.setAck(ack);
                }
                System.currentTimeMillis();
                // One transaction covers the whole list; exceptions are reported and swallowed.
                messageEntityDao.updateInTx(list);
            }
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException(BUSINESS, TAG + " updateFriendAck" + e.getLocalizedMessage());
        }
    }

    /**
     * 更新礼物取消状态
     *
     * @param msgID
     * @param giftCancled
     * @return
     */
    public boolean updataMessageGiftCancled(String msgID, String giftCancled) {
        ChatMessageEntity chatMessageEntity = getChatMessageByMsgID(msgID);
        if (chatMessageEntity == null) {
            return false;
        }
        chatMessageEntity.setGiftCancled(giftCancled);
        messageEntityDao.update(chatMessageEntity);
        return true;
    }

    /**
     * 根据roomId 获取消息数
     *
     * @param roomId
     * @return
     */
    public long getMessageNumberByRoomId(String roomId) {
        // An empty roomId returns 0 without a query.
        if (CheckUtils.isEmpty(roomId))
            return 0;
        QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();

        QueryBuilder<ChatMessageEntity> builder1 = messageEntityDao.queryBuilder();
        // The whole room is loaded only to log each body and the list size; the result comes from
        // the separate COUNT query below.
        List<ChatMessageEntity> roomIdList = builder1.where(ChatMessageEntityDao.Properties.RoomID.eq(roomId)).list();

        for (ChatMessageEntity entity : roomIdList) {
            RensaVioLog.d(TAG, "ChatModuleManager", "body:" + entity.getBody() + "，type:" + entity.getCommType());
        }
        RensaVioLog.d(TAG, "ChatModuleManager", "list size:" + roomIdList.size());

        // The count is a second query, so a row added or removed between the two queries makes the
        // logged size differ from the returned number.
        return builder.where(ChatMessageEntityDao.Properties.RoomID.eq(roomId)).count();
    }

    /**
     * 删除所有消息
     *
     * @param roomId
     * @return
     */
    public boolean delMessageByRoomId(String roomId) {
        // An empty or null roomId returns false; otherwise the method returns true once the delete
        // has run, whether or not any row matched.
        if (StringUtils.isEmpty(roomId))
            return false;
        QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();
        builder.where(ChatMessageEntityDao.Properties.RoomID.eq(roomId)).orderDesc(ChatMessageEntityDao.Properties._id);
        DeleteQuery<ChatMessageEntity> deleteQuery = builder.buildDelete();
        // The rows are removed with one SQL DELETE without detaching them, so entities for this
        // room loaded earlier stay in the DAO's identity scope until clearCache detaches them.
        deleteQuery.executeDeleteWithoutDetachingEntities();
        return true;
    }

    /**
     * 删除部分消息
     *
     * @param roomId
     * @return
     */
    public boolean delMessageByRoomId(String roomId, int start, int number) {

        QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();
        // Rows are taken newest first: offset skips start rows and limit keeps number rows. With
        // start=10 and number=20, the 11th through 30th newest messages of the room are deleted.
        builder.where(ChatMessageEntityDao.Properties.RoomID.eq(roomId)).orderDesc(ChatMessageEntityDao.Properties._id)
                .offset(start).limit(number);
        List<ChatMessageEntity> rangeList = builder.list();
        // The selected rows are deleted in one transaction; unlike the single-argument overload,
        // there is no empty-roomId check.
        messageEntityDao.deleteInTx(rangeList);

        // These two further queries reload what is left of the room only for logging and do not
        // affect the returned true.
        RensaVioLog.d(TAG, "ChatModuleManager", "========删除完之后再查询数据:," + messageEntityDao.queryBuilder().where(ChatMessageEntityDao.Properties.RoomID.eq(roomId)).list().size());
        List<ChatMessageEntity> roomIdList = messageEntityDao.queryBuilder().where(ChatMessageEntityDao.Properties.RoomID.eq(roomId)).list();
        for (ChatMessageEntity entity : roomIdList) {
            RensaVioLog.d(TAG, "ChatModuleManager", "删除 body:" + entity.getBody() + "，type:" + entity.getCommType());
        }

        return true;
    }

    /**
     * 删除和某个用户的聊天记录
     *
     * @param fromUserid
     * @return
     */
    public boolean delAllMessage(String fromUserid) {
        QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();
        // The user is matched on either side and no room filter is applied, so every row sent by
        // or to this user is deleted, room messages included.
        builder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(fromUserid), ChatMessageEntityDao.Properties.ToUserid.eq(fromUserid));
        DeleteQuery<ChatMessageEntity> deleteQuery = builder.buildDelete();
        deleteQuery.executeDeleteWithoutDetachingEntities();
        return true;
    }

    /**
     * 根据id删除消息
     *
     * @param msgID
     * @return
     */
    public boolean delMessage(String msgID) {

        QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();
        // Every row with this msgId is deleted, duplicates included, and the method returns true
        // whether or not any row matched.
        builder.where(ChatMessageEntityDao.Properties.MsgID.eq(msgID));

        DeleteQuery<ChatMessageEntity> deleteQuery = builder.buildDelete();
        deleteQuery.executeDeleteWithoutDetachingEntities();
        return true;
    }


    public boolean msgExit(String msgId) {
        // Existence is checked through getMessageByMsgId, so the check can also delete one
        // duplicate row as a side effect.
        ChatMessageEntity entity = getMessageByMsgId(msgId);
        return entity != null;
    }


    /**
     * 获取创建时间
     *
     * @param msgID
     * @return
     */
    public long getCreateTime(String msgID) {
        ChatMessageEntity entity = getChatMessageByMsgID(msgID);
        if (entity == null) {
            // 0 stands for a missing message, which callers cannot tell apart from a stored
            // createTime of 0.
            return 0;
        }
        return entity.getCreateTime();
    }


    /**
     * 获取最小的消息id
     *
     * @param fromUserid
     * @return
     */
    public int getMessageByMsgMinId(String fromUserid, String toUserid) {
        // An empty or null fromUserid returns 0 before the log and query.
        if (StringUtils.isEmpty(fromUserid))
            return 0;
        RensaVioLog.d(TAG, "数据库", "getMessageByMsgMinId :" + fromUserid);
        QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();
        // fromUserid is matched on either side of the conversation, and every matching row is
        // loaded in ascending _id order.
        builder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(fromUserid), ChatMessageEntityDao.Properties.ToUserid.eq(fromUserid));

        builder.orderAsc(ChatMessageEntityDao.Properties._id);

        List<ChatMessageEntity> chatMessageEntityList = builder.list();
        if (chatMessageEntityList != null && chatMessageEntityList.size() > 0) {
            // Only the first row, the smallest _id, is used; the long key goes through its decimal
            // string into Integer.parseInt, so a key above Integer.MAX_VALUE throws
            // NumberFormatException.
            return Integer.parseInt(String.valueOf(chatMessageEntityList.get(0).get_id()));
        }
        return 0;
    }

    /**
     * 获取该用户发来的消息（排除commType为3的）
     *
     * @param messageUserId
     * @return
     */
    public LinkedList<ChatMessageEntity> getNotCallChatMessageByUserid(String messageUserId) {
        RensaVioLog.d(TAG, "数据库", "getNotCallChatMessageByUserid :" + messageUserId);
        // Rows sent by messageUserId with commType other than 3 are returned in database order;
        // there is no empty-id check before this query.
        List<ChatMessageEntity> chatMessageEntityList = messageEntityDao.queryBuilder().where(
                ChatMessageEntityDao.Properties.FromUserid.eq(messageUserId),
                ChatMessageEntityDao.Properties.CommType.notEq(3)).list();
        if (chatMessageEntityList != null && chatMessageEntityList.size() > 0) {

            for (ChatMessageEntity entity : chatMessageEntityList) {
                RensaVioLog.d(TAG, "ID:" + entity.get_id());
            }
            return new LinkedList<>(chatMessageEntityList);
        }
        // No match gives null rather than an empty list.
        return null;
    }

    /**
     * 获取图片消息
     *
     * @param messageUserId
     * @return
     */
    public LinkedList<ChatMessageEntity> getImageChatMessageByUserid(String messageUserId) {
        RensaVioLog.d(TAG, "数据库", "getImageChatMessageByUserid :" + messageUserId);
        // An empty or null user id returns null after the log line.
        if (StringUtils.isEmpty(messageUserId))
            return null;
        List<ChatMessageEntity> chatMessageEntityList = null;
        try {
            QueryBuilder<ChatMessageEntity> imageBuilder = messageEntityDao.queryBuilder();
            // The user is matched on either side, only commType 1 rows are kept, and results are
            // newest first by _id.
            imageBuilder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(messageUserId), ChatMessageEntityDao.Properties.ToUserid.eq(messageUserId));
            imageBuilder.where(imageBuilder.and(ChatMessageEntityDao.Properties.CommType.eq(1), ChatMessageEntityDao.Properties.CommType.eq(1)));
            imageBuilder.orderDesc(ChatMessageEntityDao.Properties._id);
            chatMessageEntityList = imageBuilder.list();
            if (CheckUtils.isEmpty(chatMessageEntityList)) {
                return null;
            }
        } catch (Exception e) {
            // A query failure is reported and returns null, the same value as an empty result.
            BuglyHelper.postBusinessLogException("ChatMessageDBDao getImageChatMessageByUserid" + e.getMessage());
            return null;
        }
        return new LinkedList<>(chatMessageEntityList);
    }

    /**
     * 获取所有信息
     *
     * @param fromId
     * @param toId
     * @return
     */
    public LinkedList<ChatMessageEntity> getMessageArray(String fromId, String toId, int start, int end) {
        String selectCount = "SELECT * from " + ChatMessageDBDao.TABLE_NAME + " where fromUserid='" + fromId + "' or toUserid='" + toId + "' order by _id desc limit " + start + "," + end;
        RensaVioLog.d(TAG, "数据库", "getMessageArray :" + fromId);
        // Either id being empty or null returns null before the query.
        if (StringUtils.isEmpty(fromId))
            return null;
        if (StringUtils.isEmpty(toId))
            return null;
        QueryBuilder<ChatMessageEntity> imageBuilder = messageEntityDao.queryBuilder();
        // fromId is compared with FromUserid and toId with ToUserid, joined by OR, so every
        // message sent by fromId, to any recipient, also matches.
        imageBuilder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(fromId), ChatMessageEntityDao.Properties.ToUserid.eq(toId));
        imageBuilder.orderDesc(ChatMessageEntityDao.Properties._id);
        // end is used as a row count, not an end index: start=40 with end=20 returns the 41st
        // through 60th newest rows.
        imageBuilder.offset(start).limit(end);
        List<ChatMessageEntity> chatMessageEntityList = imageBuilder.list();
        if (CheckUtils.isEmpty(chatMessageEntityList)) {
            return null;
        }
        return new LinkedList<>(chatMessageEntityList);
    }

    /**
     * 删除不是当前信息的item
     *
     * @param maxMsgID
     */
    public void delNotThisMsgId(String maxMsgID) {
        // An empty or null maxMsgID returns before the delete, leaving the table as it is.
        if (StringUtils.isEmpty(maxMsgID))
            return;

        QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();
        // There is no user or room filter, so every row in the table whose MsgID differs is
        // deleted; under SQL comparison a null MsgID does not satisfy != and such rows stay.
        builder.where(ChatMessageEntityDao.Properties.MsgID.notEq(maxMsgID));

        DeleteQuery<ChatMessageEntity> deleteQuery = builder.buildDelete();
        // The delete does not detach entities, so removed messages can stay in the identity scope
        // until clearCache runs.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    /**
     * 获取新消息
     *
     * @param messageUserId
     * @return
     */
    public LinkedList<ChatMessageEntity> getNewChatMessageByUserid(String messageUserId, boolean isHMessage) {
        RensaVioLog.d(TAG, "数据库", "getNewChatMessageByUserid :" + messageUserId);
        // An empty or null user id returns null after the log line.
        if (StringUtils.isEmpty(messageUserId))
            return null;
        QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();

        WhereCondition e1 = ChatMessageEntityDao.Properties.State.eq(5);
        WhereCondition e = builder.and(ChatMessageEntityDao.Properties.State.eq(0), ChatMessageEntityDao.Properties.CommType.eq(2));
        // The OR group is state 5, or state 0 together with commType 2; it is ANDed with the
        // sender condition below, and no order is set, so rows come back in database order.
        builder.whereOr(e1, e);

        builder.where(ChatMessageEntityDao.Properties.FromUserid.eq(messageUserId));

        if (isHMessage) {
            // With isHMessage, this extra OR group is ANDed with the rest, keeping only rows whose
            // ServerId is empty or null.
            builder.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
        }
        List<ChatMessageEntity> chatMessageEntityList = builder.list();

        if (CheckUtils.isEmpty(chatMessageEntityList)) {
            return null;
        }
        return new LinkedList<>(chatMessageEntityList);
    }

    /**
     * Alias of getMessageByMsgId used by many update methods, so each of them gets the same
     * null-for-empty-id rule and duplicate repair.
     */
    public ChatMessageEntity getChatMessageByMsgID(String msgID) {
        return getMessageByMsgId(msgID);
    }

    /**
     * 根据userid获取id小于lastId的消息，按id升序返回
     *
     * @param fromUserid
     * @return
     */
    public LinkedList<ChatMessageEntity> getChatMessageBeforeListById(String fromUserid, long longId, int limit, boolean isHMessage) {

        RensaVioLog.d(TAG, "数据库", "新下拉 getChatMessageBeforeList :" + fromUserid + ",lastId:" + longId);
        RensaVioLog.d(TAG, "消息排序", "getChatMessageBeforeListById searchLongId:" + longId);
        // An empty or null fromUserid returns null after the two log lines.
        if (StringUtils.isEmpty(fromUserid))
            return null;
        try {
            QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();
        builder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(fromUserid), ChatMessageEntityDao.Properties.ToUserid.eq(fromUserid));
        // RoomID must equal the empty string, which under SQL comparison also excludes rows whose
        // RoomID is null, and _id must be strictly below longId.
        builder.where(builder.and(ChatMessageEntityDao.Properties.RoomID.eq(""), ChatMessageEntityDao.Properties._id.lt(longId)));
        if (isHMessage) {
            builder.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
        }

        // Newest first with a limit picks the rows closest below longId. With ids 1 to 100,
        // longId=51 and limit=20, the query yields 50 down to 31.
        builder.orderDesc(ChatMessageEntityDao.Properties._id).limit(limit);

        List<ChatMessageEntity> chatMessageEntityList = builder.list();
        if (CheckUtils.isEmpty(chatMessageEntityList)) {
            return null;
        }

        // Reversing turns that page oldest first, so the example above returns ids 31 to 50.
        Collections.reverse(chatMessageEntityList);
        return new LinkedList<>(chatMessageEntityList);
        } catch (Exception e) {
            RensaVioLog.d(TAG, "数据库", "");
            // Any query exception is reported and returns null, the same as an empty page.
            BuglyHelper.postBusinessLogException(BUSINESS, "getChatMessageBeforeListById 查询异常:" + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * 获取id大于这条的消息
     *
     * @return
     */
    public LinkedList<ChatMessageEntity> getChatMessageAfterListById(String fromUserid, long longId, int limit, boolean isHMessage) {

        RensaVioLog.d(TAG, "数据库", "新上拉 getChatMessageBeforeList :" + fromUserid + ",lastId:" + longId);
        RensaVioLog.d(TAG, "消息排序", "getChatMessageAfterListById searchLongId:" + longId);
        if (StringUtils.isEmpty(fromUserid))
            return null;
        QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();
        builder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(fromUserid), ChatMessageEntityDao.Properties.ToUserid.eq(fromUserid));
        // Same user and empty-room conditions as the Before variant, but _id must be strictly
        // greater than longId.
        builder.where(builder.and(ChatMessageEntityDao.Properties.RoomID.eq(""), ChatMessageEntityDao.Properties._id.gt(longId)));

        if (isHMessage) {
            builder.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
        }

        // Ascending order with a limit picks the rows just above longId and already oldest first:
        // longId=50 with limit=20 returns ids 51 to 70, so no reverse is needed.
        builder.orderAsc(ChatMessageEntityDao.Properties._id).limit(limit);

        // Unlike the Before variant there is no try block, so query exceptions reach the caller.
        List<ChatMessageEntity> chatMessageEntityList = builder.list();
        if (CheckUtils.isEmpty(chatMessageEntityList)) {
            return null;
        }

        return new LinkedList<>(chatMessageEntityList);
    }

    /**
     * 获取创建时间早于指定时间的消息，按创建时间升序返回
     *
     * @return
     */
    public LinkedList<ChatMessageEntity> getChatMessageBeforeList(String fromUserid, long lastlogintime, int limit, boolean isHMessage) {
        RensaVioLog.d(TAG, "数据库", "下拉 getChatMessageBeforeList :" + fromUserid);
        if (StringUtils.isEmpty(fromUserid))
            return null;
        QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();
        builder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(fromUserid), ChatMessageEntityDao.Properties.ToUserid.eq(fromUserid));
        // Paging uses createTime instead of _id; a row whose createTime equals lastlogintime is
        // excluded because the comparison is strict.
        builder.where(builder.and(ChatMessageEntityDao.Properties.RoomID.eq(""), ChatMessageEntityDao.Properties.CreateTime.lt(lastlogintime)));
        if (isHMessage) {
            builder.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
        }

        // Newest first with a limit takes the rows just before lastlogintime; with limit=30 the 30
        // latest are chosen and then reversed to oldest first.
        builder.orderDesc(ChatMessageEntityDao.Properties.CreateTime).limit(limit);

        List<ChatMessageEntity> chatMessageEntityList = builder.list();
        if (CheckUtils.isEmpty(chatMessageEntityList)) {
            return null;
        }

        Collections.reverse(chatMessageEntityList);
        return new LinkedList<>(chatMessageEntityList);
    }

    /**
     * 获取最后一条消息
     *
     * @param fromUserid
     * @param isHMessage
     * @return
     */
    public LinkedList<ChatMessageEntity> getLastChatMessage(String fromUserid, boolean isHMessage) {
        if (StringUtils.isEmpty(fromUserid))
            return null;
        QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();
        builder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(fromUserid), ChatMessageEntityDao.Properties.ToUserid.eq(fromUserid));
        // Besides the empty-room rule, commTypes 8 and 20 are excluded, so those messages never
        // count as the last message.
        builder.where(builder.and(ChatMessageEntityDao.Properties.RoomID.eq(""), ChatMessageEntityDao.Properties.CommType.notEq(8), ChatMessageEntityDao.Properties.CommType.notEq(20)));
        if (isHMessage) {
            builder.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
        }
        // Only the single newest row by createTime is kept, so the result is null or a one-element
        // list.
        builder.orderDesc(ChatMessageEntityDao.Properties.CreateTime).limit(1);

        List<ChatMessageEntity> chatMessageEntityList = builder.list();
        if (CheckUtils.isEmpty(chatMessageEntityList)) {
            return null;
        }

        Collections.reverse(chatMessageEntityList);
        return new LinkedList<>(chatMessageEntityList);
    }

    /**
     * 获取大于这个时间的数据
     *
     * @param fromUserid
     * @return
     */
    public LinkedList<ChatMessageEntity> getChatMessageAfterList(String fromUserid, long lastlogintime, int limit, boolean isHMessage) {
        RensaVioLog.d(TAG, "数据库", "上拉 getChatMessageAfterList :" + fromUserid);
        if (StringUtils.isEmpty(fromUserid))
            return null;
        QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();
        builder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(fromUserid), ChatMessageEntityDao.Properties.ToUserid.eq(fromUserid));
        // Rows with createTime strictly after lastlogintime, the user on either side and an empty
        // RoomID qualify.
        builder.where(builder.and(ChatMessageEntityDao.Properties.RoomID.eq(""), ChatMessageEntityDao.Properties.CreateTime.gt(lastlogintime)));

        if (isHMessage) {
            builder.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
        }

        // No order is set, so which rows fall inside the limit, and their order, are left to
        // SQLite.
        builder.limit(limit);
        List<ChatMessageEntity> chatMessageEntityList = builder.list();
        if (CheckUtils.isEmpty(chatMessageEntityList)) {
            return null;
        }
        return new LinkedList<>(chatMessageEntityList);
    }


    /**
     * 获取大于这个时间的数据
     *
     * @param fromUserid
     * @return
     */
    public LinkedList<ChatMessageEntity> getChatMessageAfterTimeList(String fromUserid, long lastlogintime) {
        RensaVioLog.d(TAG, "数据库", "上拉 getChatMessageAfterList :" + fromUserid);
        if (StringUtils.isEmpty(fromUserid))
            return null;
        QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();
        builder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(fromUserid), ChatMessageEntityDao.Properties.ToUserid.eq(fromUserid));
        // Same conditions as getChatMessageAfterList but with no limit, no order and no ServerId
        // filter, so every later row in the conversation is returned.
        builder.where(builder.and(ChatMessageEntityDao.Properties.RoomID.eq(""), ChatMessageEntityDao.Properties.CreateTime.gt(lastlogintime)));

        List<ChatMessageEntity> chatMessageEntityList = builder.list();
        if (CheckUtils.isEmpty(chatMessageEntityList)) {
            return null;
        }
        return new LinkedList<>(chatMessageEntityList);
    }

    /**
     * 获取body中包含指定字段的消息
     *
     * @param fromUserid
     * @return
     */
    public LinkedList<ChatMessageEntity> getMsgCountByField(String fromUserid, String field, boolean isHMessage) {
        RensaVioLog.d(TAG, "数据库", "getMsgCountByField:" + fromUserid);
        // Built by plain concatenation: a null field gives the pattern "%null%", and % or _ inside
        // field act as LIKE wildcards rather than literal characters.
        String likeField = "%" + field + "%";
        if (StringUtils.isEmpty(fromUserid))
            return null;
        QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();
        builder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(fromUserid), ChatMessageEntityDao.Properties.ToUserid.eq(fromUserid));
        // Only commType 7 rows with an empty RoomID whose Body contains the pattern qualify; the
        // matching rows are returned newest first by createTime, not a number.
        builder.where(builder.and(ChatMessageEntityDao.Properties.RoomID.eq(""), ChatMessageEntityDao.Properties.CommType.eq(7), ChatMessageEntityDao.Properties.Body.like(likeField)));
        builder.orderDesc(ChatMessageEntityDao.Properties.CreateTime);

        List<ChatMessageEntity> chatMessageEntityList = builder.list();
        if (CheckUtils.isEmpty(chatMessageEntityList)) {
            return null;
        }
        return new LinkedList<>(chatMessageEntityList);
    }

    /**
     * 获取未读消息数
     *
     * @param fromUserid
     * @return
     */
    public int getRecentNewCountByUserid(String fromUserid, boolean isHMessage) {
        QueryBuilder<ChatMessageEntity> qb = messageEntityDao.queryBuilder();

        // Two kinds of row are counted: state-5 rows whose commType is not 2, 9 or 10, and
        // commType 2, 9 or 10 rows whose RealRead is not 1. Two state-5 rows of other types plus
        // one commType 9 row with RealRead 0 give 3.
        qb.whereOr(
                qb.and(ChatMessageEntityDao.Properties.State.eq(5),
                        ChatMessageEntityDao.Properties.CommType.notEq(2),
                        ChatMessageEntityDao.Properties.CommType.notEq(9),
                        ChatMessageEntityDao.Properties.CommType.notEq(10)),
                qb.and(ChatMessageEntityDao.Properties.RealRead.notEq(1), qb.or(ChatMessageEntityDao.Properties.CommType.eq(2), ChatMessageEntityDao.Properties.CommType.eq(9), ChatMessageEntityDao.Properties.CommType.eq(10))));
        // The sender condition and the optional ServerId group are ANDed with the OR group above;
        // there is no empty-id check.
        qb.where(ChatMessageEntityDao.Properties.FromUserid.eq(fromUserid));

        if (isHMessage) {
            qb.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
        }
        // count() returns a long that is narrowed to int.
        return (int) qb.count();
    }

    /**
     * 将特殊类型的消息设为已读
     *
     * @param fromUserid
     */
    public void makeSpecialMessageRead(String fromUserid, boolean isHMessage) {
        QueryBuilder<ChatMessageEntity> qb = messageEntityDao.queryBuilder();

        // This is the second branch of getRecentNewCountByUserid, so after RealRead is set to 1
        // here those rows leave that count; in the example there, the count drops from 3 to 2.
        qb.where(qb.and(ChatMessageEntityDao.Properties.RealRead.notEq(1), qb.or(ChatMessageEntityDao.Properties.CommType.eq(2), ChatMessageEntityDao.Properties.CommType.eq(9), ChatMessageEntityDao.Properties.CommType.eq(10))));
        qb.where(ChatMessageEntityDao.Properties.FromUserid.eq(fromUserid));
        if (isHMessage) {
            qb.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
        }

        List<ChatMessageEntity> list = qb.list();
        if (CheckNullUtils.isNotEmpty(list)) {
            for (ChatMessageEntity e : list) {
                e.setRealRead(1);
            }
            // All matching rows get RealRead 1 in one transaction.
            messageEntityDao.updateInTx(list);
        }
    }

    /**
     * 使超过一天的视频消息过期
     *
     * @param toUserid
     * @param isHMessage
     */
    public void makeVideoMessageExpired(String toUserid, boolean isHMessage) {
        // The cutoff is 24 hours before now. For example, now = 1,000,000,000,000 gives cutoff =
        // 999,913,600,000, and messages with createTime up to and including cutoff are expired.
        long cutoff = System.currentTimeMillis() - 24 * 60 * 60 * 1000L;
        QueryBuilder<ChatMessageEntity> qb = messageEntityDao.queryBuilder();
        // Only commType 10 rows sent to toUserid with MsgSendType "send", ack 0, state not yet 6
        // and createTime at or before the cutoff are marked; updateMessageStateAndTime and
        // reAddMessage turn state 6 back into 5 when they reinsert a row.
        qb.where(qb.and(ChatMessageEntityDao.Properties.CommType.eq(10), ChatMessageEntityDao.Properties.State.notEq(6), ChatMessageEntityDao.Properties.MsgSendType.eq("send"), ChatMessageEntityDao.Properties.Ack.eq(0), ChatMessageEntityDao.Properties.ToUserid.eq(toUserid), ChatMessageEntityDao.Properties.CreateTime.le(cutoff)));

        if (isHMessage) {
            qb.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
        }

        List<ChatMessageEntity> list = qb.list();
        if (CheckNullUtils.isNotEmpty(list)) {
            for (ChatMessageEntity e : list) {
                e.setState(6);
            }
            // The matched rows get state 6 in one transaction; excluding rows already at 6 keeps
            // repeated calls from rewriting them.
            messageEntityDao.updateInTx(list);
        }
    }

    /**
     * 设置消息的阅读状态
     *
     * @param msgID
     */
    public void makeSpecialMessageReadById(String msgID) {
        // Single-message form of makeSpecialMessageRead: it sets RealRead to 1 by msgId whatever
        // the commType, and a missing message is ignored.
        ChatMessageEntity chatMessageEntity = getMessageByMsgId(msgID);
        if (chatMessageEntity != null) {
            chatMessageEntity.setRealRead(1);
            messageEntityDao.update(chatMessageEntity);
        }
    }

    /**
     * 通过userid获取未读的消息id
     *
     * @param fromUserid
     * @param isHMessage
     * @return
     */
    public List<String> getAllUnreadMsgIdByUserid(String fromUserid, boolean isHMessage) {
        QueryBuilder<ChatMessageEntity> qb = messageEntityDao.queryBuilder();
        // State-5 rows excluding commTypes 2, 9, 10, 20, 3 and 8; this excludes more types than
        // the first branch of getRecentNewCountByUserid, which excludes only 2, 9 and 10.
        qb.where(qb.and(ChatMessageEntityDao.Properties.State.eq(5), ChatMessageEntityDao.Properties.CommType.notEq(2), ChatMessageEntityDao.Properties.CommType.notEq(9), ChatMessageEntityDao.Properties.CommType.notEq(10), ChatMessageEntityDao.Properties.CommType.notEq(20), ChatMessageEntityDao.Properties.CommType.notEq(3), ChatMessageEntityDao.Properties.CommType.notEq(8)));
        qb.where(ChatMessageEntityDao.Properties.FromUserid.eq(fromUserid));

        if (isHMessage) {
            qb.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
        }

        List<ChatMessageEntity> list = qb.list();
        // The result is never null: no match gives an empty list, and only MsgID values are copied
        // out.
        List<String> res = new ArrayList<>();
        if (CheckNullUtils.isNotEmpty(list)) {
            for (ChatMessageEntity e : list) {
                res.add(e.getMsgID());
            }
        }
        return res;
    }

    /**
     * 检查该userid下的消息是否超过几条
     *
     * @param userId
     * @param count
     * @return
     */
    public boolean checkMsgCount(String userId, int count) {
        QueryBuilder<ChatMessageEntity> qb = messageEntityDao.queryBuilder();
        // Rows with commType 20 are not counted, and the user is matched on either side.
        qb.where(ChatMessageEntityDao.Properties.CommType.notEq(20));
        qb.where(qb.or(ChatMessageEntityDao.Properties.FromUserid.eq(userId), ChatMessageEntityDao.Properties.ToUserid.eq(userId)));
        // The comparison is strict: count=10 with exactly 10 rows returns false, and 11 rows
        // return true.
        return qb.count() > count;
    }

    /**
     * 更新所有的消息
     *
     * @param list
     * @return
     */
    public synchronized boolean updateAll(List<ChatMessageEntity> list) {
        // Null or empty input returns false without a write.
        if (CheckNullUtils.isEmpty(list)) {
            return false;
        }
        // Every entity is updated by its key in one transaction.
        messageEntityDao.updateInTx(list);
        return true;
    }

    @Override
    public synchronized long insert(ChatMessageEntity entity) {
        // A null entity returns 0, which insertOrUpdateByMsgId reads as a failed insert.
        if (entity == null) {
            return 0;
        }

        // The returned value is the row id that greenDAO reports for the new row; it is logged
        // with the message body.
        long rowId = messageEntityDao.insert(entity);
        RensaVioLog.d(TAG, "数据库", "entity:" + entity.getBody() + ",key:" + rowId);
        return rowId;
    }

    @Override
    public synchronized boolean update(ChatMessageEntity entity) {
        if (entity == null) {
            return false;
        }

        // hasKey looks at the entity's key field, not at the table, so an entity with no key
        // returns false without a write.
        boolean hasKey = messageEntityDao.hasKey(entity);
        if (hasKey) {
            messageEntityDao.update(entity);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据serverId获取消息列表
     *
     * @param fromUserid
     * @param lastServerId
     * @param limit
     * @return
     */
    public LinkedList<ChatMessageEntity> getServerMessageBeforeListById(String fromUserid, String lastServerId, int limit) {

        // An empty or null fromUserid returns null before the query.
        if (StringUtils.isEmpty(fromUserid))
            return null;
        try {
            QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();
            builder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(fromUserid), ChatMessageEntityDao.Properties.ToUserid.eq(fromUserid));
            // ServerId must be non-empty, which under SQL comparison also excludes null, and
            // strictly below lastServerId, with RoomID equal to the empty string.
            builder.where(ChatMessageEntityDao.Properties.ServerId.notEq(""));
            builder.where(ChatMessageEntityDao.Properties.RoomID.eq(""));
            builder.where(ChatMessageEntityDao.Properties.ServerId.lt(lastServerId));

            // Newest first by ServerId with a limit picks the page just before lastServerId; the
            // reverse below hands it back oldest first.
            builder.orderDesc(ChatMessageEntityDao.Properties.ServerId).limit(limit);

            List<ChatMessageEntity> chatMessageEntityList = builder.list();
            if (CheckUtils.isEmpty(chatMessageEntityList)) {
                return null;
            }

            Collections.reverse(chatMessageEntityList);
            return new LinkedList<>(chatMessageEntityList);
        } catch (Exception e) {
            RensaVioLog.d(TAG, "数据库", "");
            BuglyHelper.postBusinessLogException(BUSINESS, "getChatMessageBeforeListById 查询异常:" + e.getLocalizedMessage());

            // Any exception is reported and returns null, the same value as an empty page.
            return null;
        }
    }

    /**
     * 获取大于serverId的数据
     *
     * @param fromUserid
     * @param lastServerId
     * @param limit
     * @return
     */
    public LinkedList<ChatMessageEntity> getServerMessageAfterListById(String fromUserid, String lastServerId, int limit) {

        if (StringUtils.isEmpty(fromUserid))
            return null;
        try {
            QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();
            builder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(fromUserid), ChatMessageEntityDao.Properties.ToUserid.eq(fromUserid));
            builder.where(ChatMessageEntityDao.Properties.ServerId.notEq(""));
            builder.where(ChatMessageEntityDao.Properties.RoomID.eq(""));
            // Same filters as the Before variant, but ServerId must be strictly greater than
            // lastServerId.
            builder.where(ChatMessageEntityDao.Properties.ServerId.gt(lastServerId));

            // Ascending ServerId order with a limit gives the page just after lastServerId,
            // already oldest first, so there is no reverse.
            builder.orderAsc(ChatMessageEntityDao.Properties.ServerId).limit(limit);

            List<ChatMessageEntity> chatMessageEntityList = builder.list();
            if (CheckUtils.isEmpty(chatMessageEntityList)) {
                return null;
            }
            return new LinkedList<>(chatMessageEntityList);
        } catch (Exception e) {
            RensaVioLog.d(TAG, "数据库", "");
            BuglyHelper.postBusinessLogException(BUSINESS, "getServerMessageAfterListById 查询异常:" + e.getLocalizedMessage());

            return null;
        }
    }

    public void clearCache() {
        try {
            // detachAll empties this DAO's identity scope, dropping entities left there after the
            // bulk deletes that skip detaching, so later queries build entities from the table.
            if (messageEntityDao != null) messageEntityDao.detachAll();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure here is printed and reported but not rethrown, so callers cannot tell
            // whether the cache was cleared.
            BuglyHelper.postBusinessLogException(BUSINESS, "clearCache 清除缓存异常:" + e.getLocalizedMessage());
        }
    }

    /**
     * 删除后重新插入消息，并更新创建时间
     *
     * @param msgid
     */
    public void reAddMessage(String msgid) {
        try {
        // The lookup goes through getMessageByMsgId, so duplicate repair runs first; a missing
        // message returns without a change.
        ChatMessageEntity chatMessageEntity = getChatMessageByMsgID(msgid);
        if (chatMessageEntity == null) return;
        // The row is deleted by key before its _id is cleared; clearing the key first would leave
        // delete without a key to match.
        messageEntityDao.delete(chatMessageEntity);

        // 直接改为null
        chatMessageEntity.set_id(null);
        // createTime becomes the current time, so createTime-ordered queries treat the message as
        // the newest.
        chatMessageEntity.setCreateTime(System.currentTimeMillis());
        // The same 6-to-5 mapping as updateMessageStateAndTime; any other state is kept as it is.
        if (chatMessageEntity.getState() == 6) {
            chatMessageEntity.setState(5);
        }

        // Any exception in these steps is caught with no report and nothing returned, so callers
        // cannot tell whether the reinsert took place.
        messageEntityDao.insertOrReplace(chatMessageEntity);
        } catch (Exception e) {
        }
    }

    /**
     * 获取所有的聊天记录
     *
     * @param fromUserid
     * @param isHMessage
     * @return
     */
    public LinkedList<ChatMessageEntity> getAllSearchMessage(String fromUserid, boolean isHMessage) {
        // An empty or null fromUserid returns null without a query.
        if (StringUtils.isEmpty(fromUserid))
            return null;
        QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();
        builder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(fromUserid), ChatMessageEntityDao.Properties.ToUserid.eq(fromUserid));
        // Only rows with an empty RoomID are kept, oldest first by _id; the order call may come
        // before other conditions because greenDAO builds the SQL only when list() runs.
        builder.where(ChatMessageEntityDao.Properties.RoomID.eq(""));
        builder.orderAsc(ChatMessageEntityDao.Properties._id);
        if (!isHMessage) {
            // When isHMessage is false, rows must also have an empty or null ServerId; when true,
            // no ServerId filter is applied.
            builder.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
        }
        List<ChatMessageEntity> chatMessageEntityList = builder.list();
        if (CheckUtils.isEmpty(chatMessageEntityList)) {
            return null;
        }
        return new LinkedList<>(chatMessageEntityList);
    }

    /**
     * 获取查找图片视屏消息列表
     *
     * @param fromUserid
     * @param isHMessage
     * @return
     */
    public LinkedList<ChatMessageEntity> getImageVideoSearchMessage(String fromUserid, int page, long time, boolean isHMessage) {
        // Page size is fixed at 100 rows.
        int size = 100;
        if (StringUtils.isEmpty(fromUserid))
            return null;
        QueryBuilder<ChatMessageEntity> builder = messageEntityDao.queryBuilder();
        builder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(fromUserid), ChatMessageEntityDao.Properties.ToUserid.eq(fromUserid));
        // commType 1 or 10 forms its own OR group, ANDed with the user group and the conditions
        // below.
        builder.whereOr(ChatMessageEntityDao.Properties.CommType.eq(1),
                ChatMessageEntityDao.Properties.CommType.eq(10));
        builder.where(ChatMessageEntityDao.Properties.RoomID.eq(""));
        if (!isHMessage) {
            builder.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
        }
        // A time of 0 or below disables the upper createTime bound; otherwise only rows strictly
        // before time qualify.
        if (time > 0) {
            builder.where(ChatMessageEntityDao.Properties.CreateTime.lt(time));
        }
        builder.limit(size);
        // The offset is page times size: page=0 gives the 100 newest by createTime, and page=2
        // skips 200 rows and returns the 201st through 300th.
        int start = page * size;

        builder.offset(start);
        builder.orderDesc(ChatMessageEntityDao.Properties.CreateTime);

        List<ChatMessageEntity> chatMessageEntityList = builder.list();
        if (CheckUtils.isEmpty(chatMessageEntityList)) {
            return null;
        }
        // No match returns null; otherwise the page comes back newest first, with no reverse.
        return new LinkedList<>(chatMessageEntityList);
    }
}
