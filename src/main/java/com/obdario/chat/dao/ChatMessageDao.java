/*
 * Stores and reads one logged-in user's chat messages in the tab_message table. getInstance keeps
 * one shared instance bound to a user id. When the id changes, it rebuilds both the BaseDao over
 * that user's database and the chatMessageDBDao over a file named from the id. Each public method
 * that checks openGreenDao either converts between ChatMessage and ChatMessageEntity and delegates
 * to chatMessageDBDao, or builds ContentValues or raw SQL for the inherited BaseDao helpers and
 * maps cursor columns by hand. Most writes are synchronized on the instance, so they run one at a
 * time, but several reads are not synchronized.
 */
package com.obdario.chat.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rensavio.android.data.db.table.dao.ChatMessageDBDao;
import com.rensavio.android.data.db.table.entity.ChatMessageEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.google.gson.Gson;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RedPacket;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.manager.MessageTipsManager;
import com.obdario.chat.model.bean.SearchMsgBean;
import com.obdario.chat.model.bean.SearchMsgItemInfoBean;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.utils.MessageLogUtils;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.db.DBManager;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.UserExt;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Extends BaseDao so the SQL path can call the inherited add, update, del, query, rawQuery and
 * excuteSql helpers against the per-user database that getInstance passes to the constructor.
 */
public class ChatMessageDao extends BaseDao {

    private static final String TAG = "ChatMessageDao";
    /**
     * The single shared instance handed out by getInstance. A new object replaces it whenever the
     * requested user id differs from LOGIN_USERNAME, so callers holding an older reference keep
     * talking to the previous user's database.
     */
    private static ChatMessageDao chatMessageDao = null;
    /**
     * The table name used by the SQL-path queries. getMsgCountByField spells the same name as a
     * literal, so a rename has to change both places as well as CREATE_TAB_MESSAGE_SQL.
     */
    public static final String TABLE_NAME ="tab_message";
    /**
     * The delegate for the openGreenDao path, built per user on the file name formed as the id
     * plus "_users.db". It is static, so every instance shares whichever delegate getInstance
     * created last.
     */
    private static ChatMessageDBDao chatMessageDBDao;

    /**
     * Selects the storage path in every method that checks it: true routes to chatMessageDBDao and
     * false to the BaseDao SQL code. It starts as true, and this class has no setter for it.
     */
    private boolean openGreenDao = true;

    /**
     * Held only while getInstance rebuilds the instance and its delegate. The other methods rely
     * on the instance monitor through synchronized, not on this lock.
     */
    private static Lock lock = new ReentrantLock();
    /**
     * The user id that the current instance and delegate were built for. getInstance compares the
     * requested id against it to decide whether a rebuild is needed.
     */
    private static String LOGIN_USERNAME = null;

    /**
     * Private, so instances come only from getInstance, which supplies the user database obtained
     * from DBManager.
     */
    private ChatMessageDao(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    /**
     * <p>Title: init</p>
     * <p>Description: </p> 初始化
     */
    public static void init() {

    }

    /**
     * Returns the shared instance for loginuseid. It rebuilds when there is no instance, when the
     * id differs from LOGIN_USERNAME, or when the delegate is null. For example, a call with "A"
     * after "B" creates a BaseDao over A's user database and a ChatMessageDBDao on "A_users.db".
     * Any exception is printed and swallowed, so the caller can receive the previous instance, or
     * null if no build ever succeeded.
     */
    public static ChatMessageDao getInstance(String loginuseid) {

        try {
            if (chatMessageDao == null || LOGIN_USERNAME == null || !LOGIN_USERNAME.equals(loginuseid) || chatMessageDBDao == null) {
                if (lock != null) {
                    lock.lock();
                }
                // The finally releases the lock even when DBManager or the ChatMessageDBDao
                // constructor throws. The exception then reaches the outer catch and is printed.
                try {
                    chatMessageDao = new ChatMessageDao(DBManager.getInstant().getUserDb(loginuseid), ApplicationBase.ctx);
                    chatMessageDBDao = new ChatMessageDBDao(loginuseid + "_users.db");
                    // Recorded only after both objects exist. If either construction throws, the
                    // stored id stays at its old value and the next call with the same id attempts
                    // the rebuild again.
                    LOGIN_USERNAME = loginuseid;
                } finally {
                    if (lock != null) {
                        lock.unlock();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chatMessageDao;
    }

    /**
     * Schema for the SQL path. _id autoincrements and is the order key for the id-based paging
     * queries, while single-message updates and deletes match on msgID, which has no unique
     * constraint. createTime is declared as text but is read with getLong and compared
     * numerically. Entity fields such as gameState, realRead, serverId and audioVideoState have no
     * column here.
     */
    public static final String CREATE_TAB_MESSAGE_SQL = "CREATE TABLE IF NOT EXISTS tab_message (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "msgID text," +
            "roomID text," +
            "isatme text DEFAULT '0'," +
            "showName text," +
            "state INTEGER," +
            "commType INTEGER," +
            "body text," +
            "distance text," +
            "createTime text," +
            "retractTime BIGINT(14)," +
            "msgSendType text," +
            "localFileName text," +
            "fileLength INTEGER," +
            "fromUserid text," +
            "toUserid text," +
            "userExt text," +
            "ack INTEGER," +
            "giftCancled text DEFAULT '0'," +
            "accostText text,flowerNumber INTEGER DEFAULT 0," +
            "ackTime text" + ");";



    /**
     * Re-inserts a message so it gets a new, larger row id and the current time as createTime,
     * which places it last in both _id and createTime ordering. The steps are read, delete by
     * msgID, then add. Between the delete and the add, the message is absent from the table. An
     * unknown msgID leaves the table untouched.
     */
    public synchronized void moveToEnd(String msgId){
        ChatMessage cm = getMessageByMsgId(msgId);

        if (cm != null){
            delMessage(msgId);

            // Zeroing the int id marks the copy as a new row. On the entity path, add builds its
            // entity with isAdd true, so no stored key is copied into the insert either.
            cm.set_ID(0);
            cm.setCreateTime(System.currentTimeMillis());
            add(cm);
        }
    }

    /**
     * Upserts by msgID through chatMessageDBDao whatever openGreenDao holds. The entity is built
     * with isAdd true, so it carries no row key. A null message or an empty msgID is reported to
     * the error-report helper and dropped. An exception from the upsert is swallowed, so the void
     * caller gets no signal of failure.
     */
    public void addOrUpdate(ChatMessage chatMessage){
        if (chatMessage == null) {
            BuglyHelper.postBusinessLogException("ChatMessageDao addOrUpdate失败,ChatMessage 竟然为空");
            return;
        }
        AppLogs.PrintLog(TAG, "entering=========addOrUpdate");

        if (!TextUtils.isEmpty(chatMessage.getMsgID())) {
            try {
                chatMessageDBDao.insertOrUpdateByMsgId(converChatMessage(chatMessage, true));
            } catch (Exception e) {

            }
        } else {
            BuglyHelper.postBusinessLogException("ChatMessageDao addOrUpdate失败,getMsgID 为空:" +
                    chatMessage.toString());
        }
    }

    /**
     * <p>Title: add</p>
     * <p>Description: </p> 增加聊天记录
     * @param  chatMessage
     */
    public synchronized boolean add(ChatMessage chatMessage) {
        // On the entity path, the key returned by insert is written back with setDbLongId. Later
        // updates that convert with isAdd false can then target that row. Success means a key
        // above zero, and any exception yields false.
        if (openGreenDao) {
            if (chatMessage == null) {
                return false;
            }
            try {
                ChatMessageEntity chatMessageEntity = converChatMessage(chatMessage, true);
                long key = chatMessageDBDao.insert(chatMessageEntity);
                chatMessage.setDbLongId(key);
                return key > 0;
            } catch (Exception ignore) {
            }
            return false;
        } else {
            // The SQL path has no null check, so chatMessage must be non-null here. userExt is
            // stored as Gson JSON, or as an empty string when absent. retractTime is not written,
            // so the column keeps its default.
            ContentValues values = new ContentValues();
            values.put("msgID", chatMessage.getMsgID());
            values.put("roomID", chatMessage.getRoomID());
            values.put("isatme", chatMessage.getIsatme());
            values.put("showName", chatMessage.getShowName());
            values.put("state", chatMessage.getState());
            values.put("commType", chatMessage.getCommType());
            values.put("body", chatMessage.getBody());
            values.put("createTime", chatMessage.getCreateTime());
            values.put("msgSendType", chatMessage.getMsgSendType());
            values.put("userExt", chatMessage.getUserExt() == null ? "" : new Gson().toJson(chatMessage.getUserExt()));
            values.put("accostText", chatMessage.getAccostText());
            values.put("giftCancled", chatMessage.getGiftCancled());
            values.put("flowerNumber", chatMessage.getFlowerNumber());
            values.put("localFileName", chatMessage.getLocalFileName());
            values.put("fileLength", chatMessage.getFileLength());
            values.put("fromUserid", chatMessage.getFromUserid());
            values.put("toUserid", chatMessage.getToUserid());
            values.put("ack", chatMessage.getAck());
            values.put("ackTime", chatMessage.getAckTime());
            return add(TABLE_NAME, values) > 0;
        }
    }

    //更新 创建时间之外的信息。
    private synchronized boolean updateNoCreateTime(ChatMessage chatMessage) {
        // The entity path converts with isAdd false, so the message must carry the dbLongId from
        // an earlier add or read. The SQL path matches on msgID and writes createTime only when
        // commType is 20. For example, an update of a commType 7 message keeps its stored
        // createTime. The result is passed to MessageLogUtils.writeToUpdateDao.
        if (openGreenDao) {
            boolean update = chatMessageDBDao.updateNoCreateTime(converChatMessage(chatMessage, false));
            return update;
        } else {
            AppLogs.PrintLog("Ryan", "updateNoCreateTime==" + chatMessage.toString());
            boolean isSuccess = false;
            ContentValues values = new ContentValues();
            values.put("msgID", chatMessage.getMsgID());
            values.put("roomID", chatMessage.getRoomID());
            values.put("isatme", chatMessage.getIsatme());
            values.put("showName", chatMessage.getShowName());
            values.put("state", chatMessage.getState());
            values.put("commType", chatMessage.getCommType());
            values.put("body", chatMessage.getBody());
            if (chatMessage.getCommType() == 20) {
                values.put("createTime", chatMessage.getCreateTime());
            }
            values.put("msgSendType", chatMessage.getMsgSendType());
            values.put("userExt", chatMessage.getUserExt() == null ? "" : new Gson().toJson(chatMessage.getUserExt()));
            values.put("accostText", chatMessage.getAccostText());
            values.put("giftCancled", chatMessage.getGiftCancled());
            values.put("flowerNumber", chatMessage.getFlowerNumber());
            values.put("localFileName", chatMessage.getLocalFileName());
            values.put("fileLength", chatMessage.getFileLength());
            values.put("fromUserid", chatMessage.getFromUserid());
            values.put("toUserid", chatMessage.getToUserid());
            values.put("ack", chatMessage.getAck());
            values.put("ackTime", chatMessage.getAckTime());
            isSuccess = update(TABLE_NAME, values, "msgID=?", new String[]{chatMessage.getMsgID()}) > 0;
            MessageLogUtils.writeToUpdateDao(isSuccess, chatMessage);
            return isSuccess;
        }
    }

    /**
     * Changes only the retractTime column of the rows whose msgID matches. On the SQL path, true
     * means at least one row changed.
     */
    public synchronized boolean updateRetractTime(String msgid, long retractTime){
        if (openGreenDao) {
            return chatMessageDBDao.updateRetractTime(msgid, retractTime);
        }else {
            ContentValues values = new ContentValues();
            values.put("retractTime", retractTime);
            return update(TABLE_NAME, values, "msgID=?", new String[]{msgid}) > 0;
        }
    }

    /**
     * <p>Title: getMessageByMsgId</p>
     * <p>Description: </p> 根据消息的MsgId 获取消息体
     * @param msgID
     * @return
     */
    public ChatMessage getMessageByMsgId(String msgID) {
        // On the entity path, a missing row comes back as null, because converChatMessageEntity
        // returns null for a null entity.
        if (openGreenDao){
            ChatMessageEntity chatMessageEntity = chatMessageDBDao.getMessageByMsgId(msgID);
            return converChatMessageEntity(chatMessageEntity);
        }

        ChatMessage info = null;
        Cursor cursor = null;
        try {
            // Created before the query, so on the SQL path a missing row or a thrown exception
            // yields a blank ChatMessage rather than null.
            info = new ChatMessage();
            cursor = query(TABLE_NAME, null, "msgID=?", new String[] { msgID }, null, null, null, null);
            // Only the first matching row is read, since the schema allows several rows to share a
            // msgID.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                info.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                info.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                info.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
                info.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));
                info.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                info.setState(cursor.getInt(cursor.getColumnIndex("state")));
                info.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
                info.setBody(cursor.getString(cursor.getColumnIndex("body")));
                info.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                info.setMsgSendType(cursor.getString(cursor.getColumnIndex("msgSendType")));
                String userext = cursor.getString(cursor.getColumnIndex("userExt"));
                // An empty userExt column leaves the message's userExt null instead of passing an
                // empty string to Gson.
                if (!StringUtil.StringEmpty(userext))
                    info.setUserExt(new Gson().fromJson(userext, UserExt.class));
                info.setAccostText(cursor.getString(cursor.getColumnIndex("accostText")));
                info.setGiftCancled(cursor.getString(cursor.getColumnIndex("giftCancled")));
                info.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
                info.setFlowerNumber(cursor.getInt(cursor.getColumnIndex("flowerNumber")));
                info.setFileLength(cursor.getLong(cursor.getColumnIndex("fileLength")));
                info.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                info.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                info.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
                info.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));
            }
            if (cursor != null){
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null){
                cursor.close();
            }
        }
        return info;
    }

    /**
     * 获取聊天记录中最早的聊天记录id
     * <p>Title: getMessageByMsgMinId</p>
     * <p>Description: </p>
     * @param fromUserid
     * @param toUserid
     * @return
     */
    public int getMessageByMsgMinId(String fromUserid, String toUserid) {
        // The entity path delegates with both ids. The SQL path selects min(_id) over rows where
        // fromUserid matches the first id or toUserid matches the second. It returns 0 when the
        // query throws or yields no row.
        if (openGreenDao){
            return chatMessageDBDao.getMessageByMsgMinId(fromUserid, toUserid);
        }
        int id = 0;

        Cursor cursor = null;
        try {
            cursor = query(TABLE_NAME, new String[]{"min(_id)"}, "fromUserid=? or toUserid=?",
                    new String[]{fromUserid, toUserid}, null, null, null, null);

            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                id = cursor.getInt(0);
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    /**
     * 获取该用户发来的commType不为3的消息
     * @param fromUserid
     * @return
     */
    public LinkedList<ChatMessage> getNotCallChatMessageByUserid(String fromUserid) {
        // Returns messages sent by fromUserid whose commType is not 3. The entity path uses the
        // one-argument converter, which keeps commType 20 rows. The SQL path orders the list
        // newest _id first.
        if(openGreenDao){
            LinkedList<ChatMessageEntity> chatMessageEntityLinkedList = chatMessageDBDao.getNotCallChatMessageByUserid(fromUserid);
            return converChatMessageList(chatMessageEntityLinkedList);
        }

        Cursor cursor = null;
        LinkedList<ChatMessage> msginfo = new LinkedList<ChatMessage>();
        try {
            ChatMessage info;
            cursor = query(TABLE_NAME, null, "(fromUserid=?) and commType!=3", new String[]{fromUserid,fromUserid} , null, null, "_id desc", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    info = new ChatMessage();
                    info.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                    info.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                    info.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
                    info.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));
                    info.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    info.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    info.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
                    info.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    info.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                    info.setMsgSendType(cursor.getString(cursor.getColumnIndex("msgSendType")));
                    String userext = cursor.getString(cursor.getColumnIndex("userExt"));
                    if (!StringUtil.StringEmpty(userext))
                        info.setUserExt(new Gson().fromJson(userext, UserExt.class));
                    info.setAccostText(cursor.getString(cursor.getColumnIndex("accostText")));
                    info.setGiftCancled(cursor.getString(cursor.getColumnIndex("giftCancled")));
                    info.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
                    info.setFlowerNumber(cursor.getInt(cursor.getColumnIndex("flowerNumber")));
                    info.setFileLength(cursor.getLong(cursor.getColumnIndex("fileLength")));
                    info.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                    info.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                    info.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
                    info.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));
                    msginfo.add(info);
                }
            }
            if (cursor != null){
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null){
                cursor.close();
            }
        }
        return msginfo;
    }

    /**
     * <p>Title: getImageChatMessageByUserid</p>
     * <p>Description: </p>
     * @param fromUserid
     * @return
     */
    public LinkedList<ChatMessage> getImageChatMessageByUserid(String fromUserid) {
        // The entity path converts with filterEnter true, so commType 20 rows are dropped. The SQL
        // path selects commType 1 messages in either direction with this user, newest _id first.
        if(openGreenDao){
            LinkedList<ChatMessageEntity> chatMessageEntityLinkedList = chatMessageDBDao.getImageChatMessageByUserid(fromUserid);
            return converChatMessageList(chatMessageEntityLinkedList, true);
        }

        Cursor cursor = null;
        LinkedList<ChatMessage> msginfo = new LinkedList<ChatMessage>();
        try {
            ChatMessage info;
            cursor = query(TABLE_NAME, null, "(fromUserid=? or toUserid=?) and commType=1", new String[]{fromUserid,fromUserid} , null, null, "_id desc", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    info = new ChatMessage();
                    info.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                    info.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                    info.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
                    info.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));
                    info.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    info.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    info.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
                    info.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    info.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                    info.setFlowerNumber(cursor.getInt(cursor.getColumnIndex("flowerNumber")));
                    info.setMsgSendType(cursor.getString(cursor.getColumnIndex("msgSendType")));
                    String userext = cursor.getString(cursor.getColumnIndex("userExt"));
                    if (!StringUtil.StringEmpty(userext))
                        info.setUserExt(new Gson().fromJson(userext, UserExt.class));
                    info.setAccostText(cursor.getString(cursor.getColumnIndex("accostText")));
                    info.setGiftCancled(cursor.getString(cursor.getColumnIndex("giftCancled")));
                    info.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
                    info.setFileLength(cursor.getLong(cursor.getColumnIndex("fileLength")));
                    info.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                    info.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                    info.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
                    info.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));
                    if(info.getCommType()!=20)
                        msginfo.add(info);
                }
            }
            if (cursor != null){
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null){
                cursor.close();
            }
        }
        return msginfo;
    }

    /**
     * <p>Title: getMessageArray</p>
     * <p>Description: </p> 获取聊天记录
     * @param fromUserid
     * @param toUserid
     * @param Position
     * @param Count
     * @return
     */
    public LinkedList<ChatMessage> getMessageArray(String fromUserid, String toUserid,
                                                   int Position, int Count) {
        RensaVioLog.d(TAG,"getMessageArray:");

        // Both paths drop commType 20 rows and reverse the fetched order with addFirst, so the
        // list reads oldest to newest.
        if (openGreenDao){
            LinkedList<ChatMessageEntity> chatMessageEntities = chatMessageDBDao.getMessageArray(fromUserid, toUserid, Position, Count);
            return converChatMessageListaddFirst(chatMessageEntities,true);
        }
        Cursor cursor = null;
        LinkedList<ChatMessage> msginfo = new LinkedList<ChatMessage>();
        try {
            ChatMessage info;
            // Pages the conversation newest-first by _id: it skips Position rows and takes Count.
            // For example, Position 20 and Count 10 selects the 21st to 30th newest rows, and
            // after addFirst the 30th newest sits at index 0. Rows are filtered after the limit,
            // so a page can hold fewer than Count messages.
            String sql = "SELECT * from " + TABLE_NAME + " where fromUserid=? or toUserid=?"
                    + " order by _id desc limit " + Position + "," + Count;

            // Position and Count are ints concatenated into the SQL, while the ids go through
            // bound arguments. String.valueOf turns a null id into the text "null".
            cursor = rawQuery(sql, new String[]{String.valueOf(fromUserid), String.valueOf(toUserid)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    info = new ChatMessage();
                    info.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                    info.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                    info.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
                    info.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));
                    info.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    info.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    info.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
                    info.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    info.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                    info.setMsgSendType(cursor.getString(cursor.getColumnIndex("msgSendType")));
                    String userext = cursor.getString(cursor.getColumnIndex("userExt"));
                    if (!StringUtil.StringEmpty(userext))
                        info.setUserExt(new Gson().fromJson(userext, UserExt.class));
                    info.setAccostText(cursor.getString(cursor.getColumnIndex("accostText")));
                    info.setGiftCancled(cursor.getString(cursor.getColumnIndex("giftCancled")));
                    info.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
                    info.setFlowerNumber(cursor.getInt(cursor.getColumnIndex("flowerNumber")));
                    info.setFileLength(cursor.getLong(cursor.getColumnIndex("fileLength")));
                    info.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                    info.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                    info.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
                    info.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));
                    if(info.getCommType()!= 20)
                        msginfo.addFirst(info);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }
        return msginfo;
    }

    /**
     * <p>Title: getAllUnPlayRedPacket</p>
     * <p>Description: </p> 获取所有未播放的红包
     * @return
     */
    public List<RedPacket> getAllUnPlayRedPacket(String friendId) {
        // Parses each matching row's body JSON as a RedPacket and tags it with the row's msgID. On
        // the entity path, a row whose body parses to null, including a null body, is reported and
        // skipped rather than added.
        List<RedPacket> msginfo = new ArrayList<RedPacket>();
        if (openGreenDao){
            List<ChatMessageEntity> chatMessageEntities = chatMessageDBDao.getAllUnPlayRedPacket(friendId);
            //出错时，上报错误
            if (CheckUtils.isNotEmpty(chatMessageEntities)){
                for (ChatMessageEntity chatMessageEntity :chatMessageEntities){
                    RedPacket redPacket = new Gson().fromJson(chatMessageEntity.getBody(), RedPacket.class);

                    if (redPacket != null && chatMessageEntity != null){
                        redPacket.setMsgId(chatMessageEntity.getMsgID());
                        msginfo.add(redPacket);
                    }else {
                        BuglyHelper.postBusinessLogException("DBDAO","redPacket为空");
                    }
                }
            }
            return msginfo;
        }

        Cursor cursor = null;
        RedPacket info;
        try {
            // SQL path: selects commType 17 rows from friendId whose localFileName holds "unplay",
            // oldest _id first. localFileName serves as the play marker here, and
            // updataRedPacketMessagePopState writes it.
            cursor = rawQuery("SELECT * from "+TABLE_NAME+" where commType='17' and localFileName='unplay' and fromUserid=? order by _id asc", new String[]{String.valueOf(friendId)});
            if (cursor!=null) {
                while (cursor.moveToNext()) {
                    // If a row's body parses to null, setMsgId throws. The catch then closes the
                    // cursor, and the packets gathered so far are returned.
                    info = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("body")) ,RedPacket.class);
                    info.setMsgId(cursor.getString(cursor.getColumnIndex("msgID")));
                    msginfo.add(info);
                }
            }
            if (cursor != null){
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null){
                cursor.close();
            }
        }
        return msginfo;
    }

    /**
     *
     * <p>Title: getByPacketsId</p>
     * <p>Description: </p> 通过 红包ID 和与对方聊天ID 获取具体信息
     * @param packetsid
     * @return
     */
    public RedPacket getByPacketsId(String friendId,String packetsid) {
        // Returns null for an empty friendId or packetsid. Otherwise it walks the rows returned by
        // chatMessageDBDao.getAllRedPacket for friendId, parsing each body. It returns the first
        // packet whose packetsid equals the argument, tagged with its msgID. With openGreenDao
        // false, it returns null without querying.
        if (StringUtils.isEmpty(friendId) || StringUtils.isEmpty(packetsid)){
            return null;
        }

        if (openGreenDao){
            List<ChatMessageEntity> chatMessageEntities = chatMessageDBDao.getAllRedPacket(friendId);

            if (CheckUtils.isNotEmpty(chatMessageEntities)){
                for (ChatMessageEntity chatMessageEntity : chatMessageEntities){

                    // Each row's body is parsed with a fresh Gson until a match is found, so the
                    // cost grows with the number of red-packet rows stored for the friend.
                    RedPacket redPacket = new Gson().fromJson(chatMessageEntity.getBody(), RedPacket.class);
                    if (redPacket != null && packetsid.equals(redPacket.getPacketsid()) && chatMessageEntity != null){
                            redPacket.setMsgId(chatMessageEntity.getMsgID());
                            return redPacket;
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * <p>Title: updataRedPacketMessagePopState</p>
     * <p>Description: </p> 修改 红包状态
     * @param packetsid
     * @return
     */
    public synchronized boolean updataRedPacketMessagePopState(String packetsid,String msg){
        // Writes msg into localFileName. On the SQL path the row is matched with msgID equal to
        // packetsid, so the argument must be a message id there. getAllUnPlayRedPacket later
        // selects the rows whose value is "unplay".
        if (openGreenDao){
            return chatMessageDBDao.updataRedPacketMessagePopState(packetsid, msg);
        }

        ContentValues cv=new ContentValues();
        cv.put("localFileName", msg);
        return update(TABLE_NAME, cv, "msgID=?", new String[] { packetsid })> 0;
    }

    /**
     * <p>Title: getNewChatMessageByUserid</p>
     * <p>Description: </p>
     * @param fromUserid
     * @return
     */
    @Deprecated
    public LinkedList<ChatMessage> getNewChatMessageByUserid(String fromUserid,boolean useHMSg) {
        // The SQL path selects rows from fromUserid that have state 5, or state 0 with commType 2.
        // It drops commType 20 rows and builds the list with addFirst, reversing cursor order. The
        // entity path passes useHMSg through and filters commType 20 through the converter.
        if (openGreenDao){
            LinkedList<ChatMessageEntity> chatMessageEntities = chatMessageDBDao.getNewChatMessageByUserid(fromUserid,useHMSg);
            return converChatMessageList(chatMessageEntities,true);
        }
        Cursor cursor = null;
        LinkedList<ChatMessage> msginfo = new LinkedList<ChatMessage>();
        try {
            cursor = rawQuery("SELECT * from "+TABLE_NAME+" where (state=5 or (state=0 and commType=2)) and fromUserid=?",
                    new String[]{String.valueOf(fromUserid)});
            if (cursor!=null) {
                while (cursor.moveToNext()) {
                    ChatMessage info = new ChatMessage();
                    info.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                    info.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                    info.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
                    info.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));
                    info.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    info.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    info.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
                    info.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    info.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                    info.setMsgSendType(cursor.getString(cursor.getColumnIndex("msgSendType")));
                    String userext = cursor.getString(cursor.getColumnIndex("userExt"));
                    if (!StringUtil.StringEmpty(userext))
                        info.setUserExt(new Gson().fromJson(userext, UserExt.class));
                    info.setAccostText(cursor.getString(cursor.getColumnIndex("accostText")));
                    info.setGiftCancled(cursor.getString(cursor.getColumnIndex("giftCancled")));
                    info.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
                    info.setFileLength(cursor.getLong(cursor.getColumnIndex("fileLength")));
                    info.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                    info.setFlowerNumber(cursor.getInt(cursor.getColumnIndex("flowerNumber")));
                    info.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                    info.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
                    info.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));
                    if(info.getCommType()!=20)
                        msginfo.addFirst(info);
                }
            }
            if (cursor != null){
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null){
                cursor.close();
            }
        }
        return  msginfo;
    }

    /**
     * <p>Title: updataMessageFlowersNumber</p>
     * <p>Description: </p> 添加Flowers数量
     * @param msgID
     * @param flowersNumber
     */
    public synchronized boolean updataMessageFlowersNumber(String msgID, int flowersNumber){
        // Overwrites flowerNumber with the given value; it does not add to the stored number. A
        // caller wanting an increment must read the current count first.
        if (openGreenDao){
            return chatMessageDBDao.updataMessageFlowersNumber(msgID, flowersNumber);
        }
        ContentValues cv=new ContentValues();
        cv.put("flowerNumber", flowersNumber);
        return update(TABLE_NAME, cv, "msgID=?", new String[] { msgID })> 0;
    }

    /**
     *通过msgid获取消息对象
     * <p>Title: getChatMessageByMsgID</p>
     * <p>Description: </p>
     * @param msgID
     * @return
     */
    public ChatMessage getChatMessageByMsgID(String msgID) {
        // The entity path matches getMessageByMsgId. The SQL path collects every msgID match with
        // addFirst and returns index 0, which is the last row the cursor produced. It returns null
        // when nothing matches or the query throws.
        if (openGreenDao){
            RensaVioLog.d(TAG,"使用GreenDao");

            ChatMessageEntity chatMessageEntity = chatMessageDBDao.getMessageByMsgId(msgID);
            ChatMessage chatMessage = converChatMessageEntity(chatMessageEntity);
            return chatMessage;
        }

        Cursor cursor = null;
        LinkedList<ChatMessage> msginfo = new LinkedList<ChatMessage>();
        try {
            cursor = rawQuery("SELECT * from "+TABLE_NAME+" where msgID=?", new String[]{String.valueOf(msgID)});
            if (cursor!=null) {
                while (cursor.moveToNext()) {
                    ChatMessage info = new ChatMessage();
                    info.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                    info.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                    info.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
                    info.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));
                    info.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    info.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    info.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
                    info.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    info.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                    info.setMsgSendType(cursor.getString(cursor.getColumnIndex("msgSendType")));
                    String userext = cursor.getString(cursor.getColumnIndex("userExt"));
                    if (!StringUtil.StringEmpty(userext))
                        info.setUserExt(new Gson().fromJson(userext, UserExt.class));
                    info.setAccostText(cursor.getString(cursor.getColumnIndex("accostText")));
                    info.setGiftCancled(cursor.getString(cursor.getColumnIndex("giftCancled")));
                    info.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
                    info.setFileLength(cursor.getLong(cursor.getColumnIndex("fileLength")));
                    info.setFlowerNumber(cursor.getInt(cursor.getColumnIndex("flowerNumber")));
                    info.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                    info.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                    info.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
                    info.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));
                    msginfo.addFirst(info);
                }
            }
            if (cursor != null){
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null){
                cursor.close();
            }
        }
        if (msginfo.size()>0)return msginfo.get(0);
        else return null;
    }

    /**
     * Looks up a message by its row id passed as a string. It returns null when openGreenDao is
     * false or when chatMessageDBDao finds nothing.
     */
    public ChatMessage getChatMessageByID(String id) {
        if (openGreenDao){
            RensaVioLog.d(TAG,"使用GreenDao");

            ChatMessageEntity chatMessageEntity = chatMessageDBDao.getMessageById(id);
            ChatMessage chatMessage = converChatMessageEntity(chatMessageEntity);
            return chatMessage;
        }
        return null;
    }

    /**
     * <p>Title: getChatMessageBeforeListById</p>
     * <p>Description: </p>
     * @param userid
     * @param beforeId 小于0时按Long.MAX_VALUE查询
     * @param Count
     * @param useHisMsg
     * @return
     */
    public LinkedList<ChatMessage> getChatMessageBeforeListById(String userid, long beforeId, int Count, boolean useHisMsg) {
        RensaVioLog.d(TAG,"新 getChatMessageBeforeList");

        if (openGreenDao){
            // A negative beforeId becomes Long.MAX_VALUE, so passing -1 makes every stored id
            // qualify as "before". Results keep commType 20 rows because filterEnter is false, and
            // they keep the order chatMessageDBDao returns. With openGreenDao false, the method
            // returns null.
            if(beforeId<0)beforeId=Long.MAX_VALUE;
            LinkedList<ChatMessageEntity> chatMessageEntities = chatMessageDBDao.getChatMessageBeforeListById(userid, beforeId, Count, useHisMsg);
            return converChatMessageList(chatMessageEntities,false);
        }
        return null;
    }

    public LinkedList<ChatMessage> getLastChatMessage(String userid,boolean useHisMsg) {
        // Converts with filterEnter false, so commType 20 rows stay. With openGreenDao false it
        // returns null rather than an empty list, so callers must handle both results.
        if (openGreenDao){
            LinkedList<ChatMessageEntity> chatMessageEntities = chatMessageDBDao.getLastChatMessage(userid,useHisMsg);
            return converChatMessageList(chatMessageEntities,false);
        }
        return null;
    }


    /**
     * <p>Title: getChatMessageAfterListById</p>
     * <p>Description: </p>
     * @param userid
     * @param createTime
     * @param Count
     * @param useHMsg
     * @return
     */
    public LinkedList<ChatMessage> getChatMessageAfterListById(String userid, long createTime, int Count,boolean useHMsg) {
        RensaVioLog.d(TAG,"新 getChatMessageBeforeList");

        // Passes createTime, Count and the history flag to chatMessageDBDao and drops commType 20
        // rows while converting. With openGreenDao false it returns null.
        if (openGreenDao){
            LinkedList<ChatMessageEntity> chatMessageEntities = chatMessageDBDao.getChatMessageAfterListById(userid,createTime,Count,useHMsg);
            return converChatMessageList(chatMessageEntities,true);
        }
        return null;
    }

    /**
     * <p>Title: getChatMessageBeforeList</p>
     * <p>Description: </p>
     * @param userid
     * @param createTime
     * @param Count
     * @return
     */
    public LinkedList<ChatMessage> getChatMessageBeforeList(String userid, long createTime, int Count, boolean useHMsg) {
        RensaVioLog.d(TAG,"getChatMessageBeforeList");

        // The entity path uses the one-argument converter, so commType 20 rows are kept, unlike
        // getChatMessageAfterListById.
        if (openGreenDao){
            LinkedList<ChatMessageEntity> chatMessageEntities = chatMessageDBDao.getChatMessageBeforeList(userid,createTime,Count,useHMsg);
            return converChatMessageList(chatMessageEntities);
        }

        Cursor cursor = null;
        LinkedList<ChatMessage> msginfo  = new LinkedList<ChatMessage>();
        ChatMessage info;
        String sql = null;
        try
        {
            // SQL path: selects one-to-one messages (roomID empty) older than createTime, newest
            // first, limited to Count. add(0, ...) then reverses them to oldest first. For
            // example, createTime T and Count 20 yields the 20 newest messages before T, with the
            // oldest at index 0. createTime and Count are concatenated into the SQL text.
            sql = "SELECT * from " + TABLE_NAME + " where (fromUserid=? or toUserid=?) and roomID= '' and createTime<" + createTime
                    + " order by createTime desc limit " + Count;
            RensaVioLog.d(TAG,"getChatMessageBeforeList sql:"+sql);
            cursor = rawQuery(sql,new String[]{String.valueOf(userid), String.valueOf(userid)});
            if (cursor!=null)
            {
                while (cursor.moveToNext())
                {
                    info = new ChatMessage();
                    info.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                    info.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                    info.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
                    info.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));
                    info.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    info.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    info.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
                    info.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    info.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                    // This SQL reader is the only one in the class that copies retractTime from
                    // the cursor.
                    info.setRetractTime(cursor.getLong(cursor.getColumnIndex("retractTime")));
                    info.setMsgSendType(cursor.getString(cursor.getColumnIndex("msgSendType")));
                    String userext = cursor.getString(cursor.getColumnIndex("userExt"));
                    if (!StringUtil.StringEmpty(userext))
                        info.setUserExt(new Gson().fromJson(userext, UserExt.class));
                    info.setAccostText(cursor.getString(cursor.getColumnIndex("accostText")));
                    info.setGiftCancled(cursor.getString(cursor.getColumnIndex("giftCancled")));
                    info.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
                    info.setFileLength(cursor.getLong(cursor.getColumnIndex("fileLength")));
                    info.setFlowerNumber(cursor.getInt(cursor.getColumnIndex("flowerNumber")));
                    info.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                    info.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                    info.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
                    info.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));
                    msginfo.add(0, info);

                    AppLogs.PrintLog("Ryan", "info=="+info.toString());
                }
            }
            if (cursor != null){
                cursor.close();
            }
        } catch (Exception e)
        {
            if (cursor != null){
                cursor.close();
            }
        }
        return msginfo;
    }

    /**
     * <p>Title: updataMessageState</p>
     * <p>Description: </p>
     * @param msgID
     * @param state
     * @return
     */
    public synchronized boolean updataMessageState(String msgID, int state) {
        // An exception on either path yields false. The entity call returns from inside the try,
        // so its exceptions are caught as well.
        boolean issus = false;
        try {
            if (openGreenDao){
                return chatMessageDBDao.updataMessageState(msgID, state);
            }
            ContentValues cv = new ContentValues();
            cv.put("state", state);
            issus = update(TABLE_NAME, cv, "msgID=?", new String[]{msgID}) > 0;
        } catch (Exception e) {
            issus = false;
        }
        return issus;
    }

    public synchronized boolean updateMessageReply(String userId,long createTime,UserInfo selfUser){
        // Marks received messages as replied by setting isReply to "1" inside their userExt JSON,
        // over the list chatMessageDBDao.getChatMessageAfterTimeList returns for createTime.
        // Messages already marked and messages with msgSendType "send" are skipped. It returns
        // true whenever that list is non-empty, even if nothing changed or updateAll threw. It
        // returns false for an empty list or when openGreenDao is false.
        if (openGreenDao){
            //查询createTime之后的消息，将收到的且isReply不为1的消息改为1
            GsonParse gsonParse = new GsonParse();
            List<ChatMessageEntity> msgInfoList = chatMessageDBDao.getChatMessageAfterTimeList(userId,createTime);
            if (msgInfoList != null && msgInfoList.size() > 0) {
                List<ChatMessageEntity> changeData = new ArrayList<>();
                for (ChatMessageEntity msgInfo : msgInfoList){
                    UserExt userExt = null;
                    if (!TextUtils.isEmpty(msgInfo.getUserExt())) {
                        userExt = new GsonParse().fromJson(msgInfo.getUserExt(),UserExt.class);
                    }

                    // When userExt is missing or parses to null, a new UserExt is used. The
                    // message is still marked, and its stored JSON then contains only what this
                    // loop sets.
                    if (userExt == null){
                        userExt = new UserExt();
                    }

                    if (!TextUtils.equals(userExt.getIsReply(),"1")
                            && !TextUtils.equals(msgInfo.getMsgSendType(),"send")){

                        // Messages with commType 16 or 3 keep their tips. For others whose msgTips
                        // JSON has a non-empty image, MessageTipsManager recomputes the tip text
                        // from the message type, time and selfUser, and the text is written back
                        // before isReply is set.
                        if (StringUtils.isNotEmpty(userExt.getMsgTips()) && (msgInfo.getCommType() != 16 && msgInfo.getCommType() != 3)) {
                            UserInfo.MessageTips guardtips = gsonParse.fromJson(userExt.getMsgTips(), UserInfo.MessageTips.class);
                            if (guardtips != null && StringUtils.isNotEmpty(guardtips.getImage())) {
                                String content = MessageTipsManager.getInstance().getShowText(userExt, guardtips, msgInfo.getCommType(), userExt.getType(), msgInfo.getCreateTime(),selfUser);
                                guardtips.setContent(content);
                                userExt.setMsgTips(gsonParse.toJson(guardtips));
                            }
                        }

                        userExt.setIsReply("1");
                        msgInfo.setUserExt(new GsonParse().toJson(userExt));
                        changeData.add(msgInfo);
                    }
                }
                // Changed entities are written in a single updateAll after the loop. An exception
                // there is swallowed, so the true result does not confirm the write.
                try {
                    if (changeData.size() > 0){
                        chatMessageDBDao.updateAll(changeData);
                    }
                }catch (Exception e){

                }
                return true;
            }
        }

        return false;
    }

    /**
     * 根据用户修改某条消息msg_id的commType
     * <p>Title: updataMessageCommType</p>
     * <p>Description: </p>
     * @param msgID
     * @param commType
     * @return
     */
    public synchronized boolean updataMessageCommType(String msgID, int commType) {
        // Uses the same error handling as updataMessageState: any exception on either path becomes
        // false.
        boolean issus = false;
        try {
            if (openGreenDao){
                return chatMessageDBDao.updataMessageCommType(msgID, commType);
            }
            ContentValues cv = new ContentValues();
            cv.put("commType", commType);
            issus = update(TABLE_NAME, cv, "msgID=?",new String[]{msgID}) > 0;
        } catch (Exception e) {
            issus = false;
        }
        return issus;
    }

    /**
     * <p>Title: updataRoomMessageState</p>
     * <p>Description: </p>
     * @param roomid
     * @param state
     */
    public synchronized boolean updataRoomMessageState(String roomid, int state){
        // Updates state on every row of the room, not a single message. On the SQL path, true
        // means at least one row matched roomid.
        if (openGreenDao){
            return chatMessageDBDao.updataRoomMessageState(roomid, state);
        }

        ContentValues cv=new ContentValues();
        cv.put("state", state);
        return update(TABLE_NAME, cv, "roomID=?", new String[] { roomid }) >0;
    }

    /**
     * Replaces the whole body text of the row matching msgID. On the SQL path, true means a row
     * changed.
     */
    public synchronized boolean updataMessageBody(String msgID, String body){
        if (openGreenDao){
            return chatMessageDBDao.updataMessageBody(msgID, body);
        }
        ContentValues cv=new ContentValues();
        cv.put("body", body);
        return update(TABLE_NAME, cv, "msgID=?", new String[] { msgID }) >0;
    }

    /**
     * <p>Title: updataMessageState</p>
     * <p>Description: </p>
     * @param msgID
     * @param state
     * @param fileLength
     */
    public synchronized boolean updataMessageState(String msgID, int state, long fileLength){
        // Sets state and fileLength in one update, so both change together or neither changes.
        if (openGreenDao){
            return chatMessageDBDao.updataMessageState(msgID, state, fileLength);
        }
        ContentValues cv=new ContentValues();
        cv.put("state", state);
        cv.put("fileLength", fileLength);
        return update(TABLE_NAME, cv, "msgID=?", new String[] { msgID }) >0;
    }

    /**
     * <p>Title: updataMessageState</p>
     * <p>Description: </p>
     * @param msgID
     * @param state
     * @param filePath
     */
    public synchronized boolean updataMessageState(String msgID, int state, String filePath) {
        // Sets state and localFileName together. localFileName is also the red-packet play marker,
        // so calling this on a commType 17 row replaces that marker.
        if (openGreenDao){
            return chatMessageDBDao.updataMessageState(msgID, state, filePath);
        }
        ContentValues cv=new ContentValues();
        cv.put("state", state);
        cv.put("localFileName", filePath);
        return update(TABLE_NAME, cv, "msgID=?", new String[] { msgID }) >0;
    }

    /**
     * <p>Title: updataMessagepath</p>
     * <p>Description: </p>
     * @param msgID
     * @param filePath
     * @return
     */
    public synchronized boolean updataMessagepath(String msgID, String filePath){
        // Changes only localFileName. On the SQL path, true means a row matched msgID.
        if (openGreenDao){
            return chatMessageDBDao.updataMessagepath(msgID, filePath);
        }
        ContentValues cv=new ContentValues();
        cv.put("localFileName", filePath);
        return update(TABLE_NAME, cv, "msgID=?", new String[] { msgID }) >0;
    }

    /**
     * <p>Title: updataGameState</p>
     * <p>Description: </p>
     * @param msgID
     * @param gameState
     */
    public synchronized void updataGameState(String msgID, int gameState){
        // gameState has no column in the SQL schema, so when openGreenDao is false this method
        // performs no write.
        if (openGreenDao){
            chatMessageDBDao.updataGameState(msgID, gameState);
        }
    }

    /**
     * <p>Title: updataMessageack</p>
     * <p>Description: </p>
     * @param msgID
     * @param ack
     * @return
     */
    public synchronized boolean updataMessageack(String msgID, int ack){
        // The SQL path sets ack and stamps ackTime with the current epoch milliseconds taken here,
        // not from the caller. Exceptions on either path become false.
        boolean issus=false;
        try {
            if (openGreenDao){
                return chatMessageDBDao.updataMessageack(msgID, ack);
            }
            ContentValues cv=new ContentValues();
            cv.put("ack", ack);
            cv.put("ackTime", System.currentTimeMillis());
            issus =  update(TABLE_NAME, cv, "msgID=?", new String[] { msgID }) >0;
        } catch (Exception e) {
            issus =false;
        }
        return issus;
    }

    /**
     * <p>Title: updateFriendAck</p>
     * <p>Description: </p>
     * @param toUserid
     */
    public synchronized void updateFriendAck(String toUserid){
        // The SQL path sets ack to 1 on messages addressed to toUserid, except commTypes 2, 9 and
        // 10 and rows with state 4. The id is quoted with DatabaseUtils.sqlEscapeString, and the
        // statement runs through chatMessageDBDao.excuteSql rather than the BaseDao helper.
        if (openGreenDao){
            chatMessageDBDao.updateFriendAckReadMsg(toUserid);
        }else {
            String sql = "update " + TABLE_NAME + " set ack=1 where commType!=2 and commType!=9 and commType!=10 and state!=4 and toUserid=" + DatabaseUtils.sqlEscapeString(String.valueOf(toUserid));
            chatMessageDBDao.excuteSql(sql);
        }
    }

    /**
     * <p>Title: updateFriendAck</p>
     * <p>Description: </p>
     * @param toUserid
     * @param ack
     */
    public synchronized void updateFriendAck(String toUserid, int ack) {
        // The entity path passes ack to chatMessageDBDao.updateFriendAck. The SQL path runs the
        // same statement as the one-argument overload.
        if (openGreenDao){
            chatMessageDBDao.updateFriendAck(toUserid,ack);
        }else {
            String sql = "update " + TABLE_NAME + " set ack=1 where commType!=2 and commType!=9 and commType!=10 and state!=4 and toUserid=" + DatabaseUtils.sqlEscapeString(String.valueOf(toUserid));
            chatMessageDBDao.excuteSql(sql);
        }
    }

    /**
     * <p>Title: updataMessageGiftCancled</p>
     * <p>Description: </p>
     * @param msgID
     * @param giftCancled
     * @return
     */
    public synchronized boolean updataMessageGiftCancled(String msgID, String giftCancled) {
        // giftCancled is a text column that defaults to "0". Exceptions on either path become
        // false.
        boolean issus = false;
        try {
            if (openGreenDao){
                return chatMessageDBDao.updataMessageGiftCancled(msgID, giftCancled);
            }
            ContentValues cv = new ContentValues();
            cv.put("giftCancled", giftCancled);
            issus = update(TABLE_NAME, cv, "msgID=?", new String[]{msgID}) > 0;
        } catch (Exception e) {
            issus = false;
        }
        return issus;
    }

    /**
     * <p>Title: delMessage</p>
     * <p>Description: </p>
     * @param msgID
     * @return
     */
    public synchronized boolean delMessage(String msgID) {
        // Deletes every row carrying this msgID. On the SQL path, true means at least one row was
        // removed.
        if (openGreenDao){
            return chatMessageDBDao.delMessage(msgID);
        }
        return del(TABLE_NAME, "msgID=?", new String[] { msgID }) > 0;
    }

    /**
     * <p>Title: delAllMessage</p>
     * <p>Description: </p>
     * @param fromUserid
     * @return
     */
    public synchronized boolean delAllMessage(String fromUserid) {
        // Removes a whole conversation on the SQL path: every row sent by or to fromUserid.
        if (openGreenDao){
            return chatMessageDBDao.delAllMessage(fromUserid);
        }
        return del(TABLE_NAME, "fromUserid=? or toUserid=?", new String[] {
                fromUserid, fromUserid }) > 0;
    }

    public synchronized boolean delAllMessageByRoomId(String roomId){
        // Only the entity path deletes. When openGreenDao is false, it returns false without
        // touching the table.
        if (openGreenDao){
            return chatMessageDBDao.delMessageByRoomId(roomId);
        }


        return false;
    }


    public synchronized long getChatRoomMsgNumber(String roomId){
        // Returns the room's message count from chatMessageDBDao, or 0 when openGreenDao is false.
        if (openGreenDao){
            return chatMessageDBDao.getMessageNumberByRoomId(roomId);
        }
        return 0;
    }

    public synchronized boolean removeChatRoomMsgById(String roomId,int offSet,int limit){
        // Passes offSet and limit unchanged to chatMessageDBDao.delMessageByRoomId, which chooses
        // which room rows to delete. It returns false when openGreenDao is false.
        if (openGreenDao){
            return chatMessageDBDao.delMessageByRoomId(roomId,offSet,limit);
        }
        return false;
    }



    /**
     * <p>Title: getNewCountByUserid</p>
     * <p>Description: </p>
     * @param fromUserid
     * @return
     */
    public synchronized int getNewCountByUserid(String fromUserid)
    {
        // Counts unread messages from fromUserid by cursor row count: state 5 for commTypes other
        // than 2 and 10, or state 0 for commType 2 or 10. For example, rows (state 5, commType 7),
        // (state 0, commType 2) and (state 5, commType 2) give 2. Both paths run this SQL, and
        // errors are reported and give 0.
        final String sql = "SELECT state from "+TABLE_NAME+" where ( (state=5 and commType!=2 and commType!=10) or (state=0 and commType=2) or (state=0 and commType=10)) " + "and fromUserid=?";
        final String[] args = new String[]{String.valueOf(fromUserid)};
        int count = 0;
        Cursor c =  null;
        try {
            if (openGreenDao){
                c = chatMessageDBDao.rawQuery(sql,args);

            }else {
                c = rawQuery(sql, args);
            }
            if(c!=null){
                count = c.getCount();
            }
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("数据库","getNewCountByUserid 查询异常"+e.getLocalizedMessage());
        } finally {
            if (c != null){
                c.close();
            }
        }

        return count;
    }

    /**
     * 根据用户id 获取最近消息记录中 为读取的消息
     * <p>Title: getNewCountByUseridReal</p>
     * <p>Description: </p>
     * @param fromUserid
     * @return
     */
    public synchronized int getNewCountByUseridReal(String fromUserid)
    {
        int count = 0;
        try {
            // Delegates entirely to chatMessageDBDao whatever openGreenDao holds, passing
            // CommonUtils.useHistoryMessage(). Any exception is reported and the count stays 0.
            count = chatMessageDBDao.getRecentNewCountByUserid(fromUserid,CommonUtils.useHistoryMessage());
        } catch (Exception e) {

            BuglyHelper.postBusinessLogException("数据库","getNewCountByUseridReal 查询异常"+e.getLocalizedMessage());
        }
        return count;
    }

    /**
     * 判断某条消息msg_id是否未读
     * <p>Title: checkMsgUnread</p>
     * <p>Description: </p>
     * @param msgID
     * @return
     */
    public synchronized boolean checkMsgUnread(String msgID)
    {
        // Applies the same unread rule as getNewCountByUserid to a single msgID. It always queries
        // through chatMessageDBDao, and an error is reported and treated as read.
        final String sql = "SELECT state from "+TABLE_NAME+" where ( (state=5 and commType!=2 and commType!=10) or (state=0 and commType=2) or (state=0 and commType=10)) " + "and msgID=?";
        int count = 0;
        Cursor c =  null;
        try {
            c = chatMessageDBDao.rawQuery(sql,new String[]{String.valueOf(msgID)});
            if( c != null )
            {
                count = c.getCount();
            }
        } catch (Exception e)
        {

            BuglyHelper.postBusinessLogException("数据库","checkMsgUnread 查询异常"+e.getLocalizedMessage());
        } finally {
            if (c != null){
                c.close();
            }
        }

        return count > 0;
    }

    /**
     * 判断消息是否已经写入到数据库
     * <p>Title: msgExit</p>
     * <p>Description: </p>
     * @param msgID
     * @return
     */
    public synchronized boolean msgExit(String msgID){
        // SQL path: true when at least one row has this msgID. The cursor is closed on both
        // outcomes.
        if (openGreenDao){
            return chatMessageDBDao.msgExit(msgID);
        }
        Cursor c = query(TABLE_NAME, new String[] { "_id" },
                "msgID=?", new String[] { msgID }, null, null, null, null);
        if (c != null && c.getCount() > 0) {
            c.close();
            return true;
        }
        if (c != null) {
            c.close();
        }
        return false;
    }

    /**
     * <p>Title: getCreateTime</p>
     * <p>Description: </p>
     * @param msgID
     * @return
     */
    public synchronized long getCreateTime(String msgID) {
        // SQL path: returns the createTime of the first matching row, or 0 when none matches.
        if (openGreenDao) {
            return chatMessageDBDao.getCreateTime(msgID);
        }
        Cursor cursor = query(TABLE_NAME, new String[] { "createTime" }, "msgID=?",
                new String[] { msgID }, null, null, null, null);
        if( cursor != null ){
            if (cursor.moveToFirst()) {
                long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                cursor.close();
                return createTime;
            }
        }
        if( cursor != null ){
            cursor.close();
        }
        return 0;
    }

    /**
     * <p>Title: getNewCount_Room</p>
     * <p>Description: </p>
     * @param roomid
     * @return
     */
    public synchronized int getNewCount_Room(String roomid)
    {
        // Room variant of the unread count. It returns 0 for an empty roomid before querying. Here
        // commType 10 has no special case, so it counts at state 5, not at state 0.
        if (StringUtils.isEmpty(roomid)){
            return 0;
        }

        final String sql = "SELECT state from "+TABLE_NAME+" where ((state=5 and commType!=2"
                + ") or (state=0 and commType=2)) "
                + "and roomID=?";
        final String[] args = new String[]{String.valueOf(roomid)};
        int count = 0;
        Cursor c = null;
        try {
            if (openGreenDao){
                c = chatMessageDBDao.rawQuery(sql,args);
            }else {
                c = !StringUtil.stringEmpty(roomid) ?rawQuery(sql, args):null;
            }
            if (c != null){
                count = c.getCount();
            }
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("数据库","ChatMessageDao getNewCount_Room 异常:"+e.getLocalizedMessage());
        } finally {
            if (c != null){
                c.close();
            }
        }
        return count;
    }

    public synchronized void clearNewCount(String fromUserid){
        try
        {
            // Moves unread messages (state 5) from fromUserid to state 6, leaving commTypes 2 and
            // 9 untouched. makeSpecialMessageRead handles commTypes 2, 9 and 10 per message id.
            // The id is quoted with sqlEscapeString.
            String sql = "update "+TABLE_NAME+" set state=6"
                    +" where state=5 and commType!=2 and commType!=9 and fromUserid=" + DatabaseUtils.sqlEscapeString(String.valueOf(fromUserid));
            if (openGreenDao){
                chatMessageDBDao.excuteSql(sql);
                // When ChatMessageManager.chatMessageUnreadFix is set, chatMessageDBDao.clearCache
                // runs after the raw update. The update itself is identical either way, and any
                // exception in this method is swallowed.
                if(ChatMessageManager.chatMessageUnreadFix){
                    chatMessageDBDao.clearCache();
                }
            }else {
                excuteSql(sql);
            }
        }catch (Exception e){
        }
    }


    /**
     * Deletes every message except those with msgId. The entity path returns 1 regardless of how
     * many rows went, while the SQL path returns the deleted row count.
     */
    public synchronized int delNotThisMsgId(String msgId) {
        if(openGreenDao) {
            chatMessageDBDao.delNotThisMsgId(msgId);
            return 1;
        }else
            return del(TABLE_NAME,"msgID!=?", new String[] { msgId});
    }

    /**
     * 将发出超过24小时且ack为0的视频消息state置为6
     */
    public synchronized void firedSendOutVideoMessage() {
        // Sets state 6 on sent commType 10 messages with ack 0 whose createTime, in epoch
        // milliseconds, lies more than 86,400,000 ms before now. strftime('%s','now') gives epoch
        // seconds, hence the multiplication by 1000. For example, a message created 25 hours ago
        // is changed, while one created 23 hours ago is not.
        String sql = "update "+TABLE_NAME+" set state=6"
                +" where ack="+0
                +" and commType=10"
                +" and msgSendType='send'"
                +" and (strftime('%s','now')*1000-"+"(createTime+"+0+")>24*60*60*1000)";
        if(openGreenDao)
            chatMessageDBDao.excuteSql(sql);
        else
            excuteSql(sql);
    }

    /**
     * <p>Title: getMsgCountByField</p>
     * <p>Description: </p>
     * @param userid
     * @param field
     * @return
     */
    public synchronized int getMsgCountByField(SearchMsgItemInfoBean bean, String userid, String field,boolean useHMsg){
        // Entity path: fetches matches for field, removes kit messages, then fills bean in a loop
        // that overwrites it each pass. bean ends with the last message's body, row id and time
        // and a count equal to the list size. For example, three hits leave count 3 and the third
        // message's data. It returns the filtered size, or 0 when empty.
        if (openGreenDao) {
            LinkedList<ChatMessageEntity> chatMessages = chatMessageDBDao.getMsgCountByField(userid, field, useHMsg);
            LinkedList<ChatMessage> chatMessageUIList = converChatMessageList(chatMessages);
            LinkedList<ChatMessage> resultMessage = getFilterMessage(chatMessageUIList);
            if (CheckNullUtils.isNotEmpty(resultMessage)) {
                for (int i = 0; i < resultMessage.size(); i++) {
                    bean.setMsg(resultMessage.get(i).getBody());
                    bean.set_id(resultMessage.get(i).getDbLongId());
                    bean.setCreateTime(String.valueOf(resultMessage.get(i).getCreateTime()));
                    bean.setCount(i + 1);
                }
                return resultMessage.size();
            }
            return 0;
        }
        Cursor cursor = null;
        int count = 0;
        try {
            // SQL path: wraps field in % for a LIKE substring search over one-to-one commType 7
            // messages, so % or _ inside field act as wildcards. bean receives the newest match's
            // body and time plus the total count.
            field = "%" + field + "%";
            String sql = "SELECT createTime,body from tab_message where (fromUserid=? or toUserid=?) and roomID= '' and commType = 7 and body like ? order by createTime desc;";
            cursor = rawQuery(sql,new String[]{String.valueOf(userid), String.valueOf(userid), field});
            if (cursor != null) {
                count = cursor.getCount();

                if(count>0){
                    if (cursor.moveToFirst()) {
                        bean.setMsg(cursor.getString(cursor.getColumnIndex("body")));
                        bean.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
                        bean.setCount(count);
                    }
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Returns the same list object when CheckNullUtils reports it empty. Otherwise it returns a
     * new list, in the original order, without the messages that ChatHelper.isKitMessage accepts.
     */
    public LinkedList<ChatMessage> getFilterMessage(LinkedList<ChatMessage>messages) {
        if (CheckNullUtils.isEmpty(messages)) {
            return messages;
        }
        LinkedList<ChatMessage> linkedList = new LinkedList<>();
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage message = messages.get(i);
            if (ChatHelper.isKitMessage(message)) {
                continue;
            }
            linkedList.add(message);
        }
        return linkedList;
    }

    /**
     * <p>Title: getMsgByField</p>
     * <p>Description: </p>
     * @param userid
     * @param field
     * @return
     */
    public synchronized List<SearchMsgBean> getMsgByField(String userid, String field){
        // Builds search results for one conversation. Each row gets remark, nickname and avatar
        // from the logged-in user when fromUserid equals the configured own id, and from userid's
        // stored profile otherwise. It always queries chatMessageDBDao with the history flag
        // false. It returns an empty list when userid has no stored UserInfo.
        ArrayList<SearchMsgBean> resultList = new ArrayList<SearchMsgBean>();
        try {
            UserInfo userInfo = new UserBiz().selectUserInfo(userid);
            if (userInfo != null) {
                String uId = MSConfig.getInstance().getObdarioUserId();
                UserInfo myInfo = ApplicationBase.getUserInfo();
                LinkedList<ChatMessageEntity> chatMessages = chatMessageDBDao.getMsgCountByField(userid, field, false);

                LinkedList<ChatMessage> chatMessageUIList = converChatMessageList(chatMessages);
                LinkedList<ChatMessage> resultMessage = getFilterMessage(chatMessageUIList);
                if (CheckNullUtils.isNotEmpty(resultMessage)) {
                    for (int i = 0; i < resultMessage.size(); i++) {
                        ChatMessage item = resultMessage.get(i);
                        SearchMsgBean info = new SearchMsgBean();
                        info.setUserid(userid);
                        info.set_id(item.getDbLongId());
                        info.setMsg(item.getBody());
                        // uId.equals runs on the configured own id, so a null id, like any other
                        // exception here, ends the loop in the catch. The rows collected before
                        // that point are still returned.
                        info.setRemarkName(uId.equals(item.getFromUserid()) ? myInfo.getRemark() : userInfo.getRemark());
                        info.setNickname(uId.equals(item.getFromUserid()) ? myInfo.getNickname() : userInfo.getNickname());
                        info.setAvatar(uId.equals(item.getFromUserid()) ? myInfo.getAvatar() : userInfo.getAvatar());
                        info.setSearchField(field);
                        info.setFromUserid(item.getFromUserid());
                        info.setToUserid(item.getToUserid());
                        info.setCreateTime(item.getCreateTime() + "");
                        resultList.add(info);
                    }
                }
            }
        }catch(Exception e){

        }

        return resultList;
    }

    /**
     * Maps a ChatMessage to a ChatMessageEntity. isAdd true leaves _id unset so the insert assigns
     * a key; false copies dbLongId so that updates target the existing row. userExt is stored as
     * Gson JSON, with null written as an empty string so reads can tell it apart.
     */
    private com.rensavio.android.data.db.table.entity.ChatMessageEntity converChatMessage(ChatMessage chatMessage,boolean isAdd) {
        if (chatMessage == null) {
            return null;
        }

        ChatMessageEntity chatMessageEntity = new ChatMessageEntity();
        if (!isAdd) {
            chatMessageEntity.set_id(chatMessage.getDbLongId());
        }
        chatMessageEntity.setMsgID(chatMessage.getMsgID());
        chatMessageEntity.setRoomID(chatMessage.getRoomID());
        chatMessageEntity.setIsatme(chatMessage.getIsatme());
        chatMessageEntity.setShowName(chatMessage.getShowName());
        chatMessageEntity.setState(chatMessage.getState());
        chatMessageEntity.setAudioVideoState(chatMessage.getAudioVideoState());
        chatMessageEntity.setCommType(chatMessage.getCommType());
        chatMessageEntity.setBody(chatMessage.getBody());
        chatMessageEntity.setCreateTime(chatMessage.getCreateTime());
        chatMessageEntity.setMsgSendType(chatMessage.getMsgSendType());
        chatMessageEntity.setShowTips(chatMessage.getShow());
        if(chatMessage.getUserExt()==null){
            chatMessageEntity.setUserExt("");
        }else{
            String userext = new Gson().toJson(chatMessage.getUserExt());
            chatMessageEntity.setUserExt(userext);
        }
        chatMessageEntity.setAccostText(chatMessage.getAccostText());
        chatMessageEntity.setGiftCancled(chatMessage.getGiftCancled());
        chatMessageEntity.setFlowerNumber(chatMessage.getFlowerNumber());
        chatMessageEntity.setLocalFileName(chatMessage.getLocalFileName());
        chatMessageEntity.setFileLength(chatMessage.getFileLength());
        chatMessageEntity.setFromUserid(chatMessage.getFromUserid());
        chatMessageEntity.setToUserid(chatMessage.getToUserid());
        chatMessageEntity.setAck(chatMessage.getAck());
        chatMessageEntity.setAckTime(chatMessage.getAckTime());
        chatMessageEntity.setGameState(chatMessage.getGameState());

        chatMessageEntity.setRealRead(chatMessage.getRealRead());
        chatMessageEntity.setServerId(chatMessage.getServerId());
        return chatMessageEntity;
    }

    /**
     * Inverse of converChatMessage. _ID receives the int form of the long key; a key above
     * 2147483647 fails Integer.parseInt and leaves _ID unset. dbLongId always carries the full
     * key, so code that updates rows should use it.
     */
    private ChatMessage converChatMessageEntity(ChatMessageEntity chatMessageEntity) {
        if (chatMessageEntity == null){
            return null;
        }

        ChatMessage chatMessage = new ChatMessage();

        try {
            chatMessage.set_ID(Integer.parseInt(String.valueOf(chatMessageEntity.get_id())));
        }catch (Exception e){

        }


        chatMessage.setDbLongId(chatMessageEntity.get_id());
        chatMessage.setMsgID(chatMessageEntity.getMsgID());
        chatMessage.setRoomID(chatMessageEntity.getRoomID());
        chatMessage.setIsatme(chatMessageEntity.getIsatme());
        chatMessage.setShowName(chatMessageEntity.getShowName());
        chatMessage.setState(chatMessageEntity.getState());
        chatMessage.setAudioVideoState(chatMessageEntity.getAudioVideoState());
        chatMessage.setCommType(chatMessageEntity.getCommType());
        chatMessage.setBody(chatMessageEntity.getBody());
        chatMessage.setCreateTime(chatMessageEntity.getCreateTime());
        chatMessage.setMsgSendType(chatMessageEntity.getMsgSendType());
        // A non-null userExt string is parsed even when empty. Gson returns null for empty input,
        // so such a message ends with a null userExt.
        if (chatMessageEntity.getUserExt() != null){
            UserExt userext = new Gson().fromJson(chatMessageEntity.getUserExt(), UserExt.class);
            chatMessage.setUserExt(userext);
        }
        chatMessage.setAccostText(chatMessageEntity.getAccostText());
        chatMessage.setGiftCancled(chatMessageEntity.getGiftCancled());
        chatMessage.setFlowerNumber(chatMessageEntity.getFlowerNumber());
        chatMessage.setLocalFileName(chatMessageEntity.getLocalFileName());
        chatMessage.setFileLength(chatMessageEntity.getFileLength());
        chatMessage.setFromUserid(chatMessageEntity.getFromUserid());
        chatMessage.setToUserid(chatMessageEntity.getToUserid());
        chatMessage.setAck(chatMessageEntity.getAck());
        chatMessage.setAckTime(chatMessageEntity.getAckTime());
        chatMessage.setGameState(chatMessageEntity.getGameState());
        chatMessage.setRealRead(chatMessageEntity.getRealRead());
        chatMessage.setShow(chatMessageEntity.getShowTips());
        chatMessage.setServerId(chatMessageEntity.getServerId());
        return chatMessage;
    }

    /**
     * Converts without dropping commType 20 rows, keeping the input order.
     */
    private LinkedList<ChatMessage> converChatMessageList(LinkedList<ChatMessageEntity> chatMessageEntities) {
        return converChatMessageList(chatMessageEntities,false);
    }


    /**
     * filterEnter true drops commType 20 entities. Order is kept, and a null or empty input gives
     * an empty list rather than null.
     */
    private LinkedList<ChatMessage> converChatMessageList(LinkedList<ChatMessageEntity> chatMessageEntities,boolean filterEnter) {
        LinkedList<ChatMessage> msghistory = new LinkedList<ChatMessage>();
        if (CheckNullUtils.isNotEmpty(chatMessageEntities)) {
            for (ChatMessageEntity chatMessageEntity : chatMessageEntities) {
                if(filterEnter){
                    if (chatMessageEntity.getCommType() != 20) {
                        msghistory.add(converChatMessageEntity(chatMessageEntity));
                    }
                    continue;
                }

                msghistory.add(converChatMessageEntity(chatMessageEntity));
            }
        }
        return msghistory;
    }

    /**
     * Same as converChatMessageList but prepends, so the output is the input reversed. For
     * example, entities [c, b, a] become [a, b, c], which lets a newest-first query display oldest
     * first.
     */
    private LinkedList<ChatMessage> converChatMessageListaddFirst(LinkedList<ChatMessageEntity> chatMessageEntities,boolean filterEnter) {
        LinkedList<ChatMessage> msghistory = new LinkedList<ChatMessage>();
        if (CheckNullUtils.isNotEmpty(chatMessageEntities)) {
            for (ChatMessageEntity chatMessageEntity : chatMessageEntities) {
                if(filterEnter){
                    if (chatMessageEntity.getCommType() != 20) {
                        msghistory.addFirst(converChatMessageEntity(chatMessageEntity));
                    }
                    continue;
                }

                msghistory.addFirst(converChatMessageEntity(chatMessageEntity));
            }
        }
        return msghistory;
    }

    /**
     * Delegates whole-conversation marking to chatMessageDBDao with
     * CommonUtils.useHistoryMessage(). Exceptions are swallowed, so callers cannot detect failure.
     */
    public synchronized void makeSpecialMessageRead(String fromUserId) {
        try{
            chatMessageDBDao.makeSpecialMessageRead(fromUserId, CommonUtils.useHistoryMessage());
        }catch (Exception e){

        }
    }

    /**
     * Acts only on commType 2, 9 or 10 and marks that single message by msgID. Null input and any
     * other type return without touching the database.
     */
    public synchronized void makeSpecialMessageRead(ChatMessage chatMessageEntity) {
        if (chatMessageEntity == null) return;
        if (chatMessageEntity.getCommType() != 2 &&
                chatMessageEntity.getCommType() != 9 &&
                chatMessageEntity.getCommType() != 10) {
            return;
        }

        try{
            chatMessageDBDao.makeSpecialMessageReadById(chatMessageEntity.getMsgID());
        }catch (Exception e){

        }
    }

    /**
     * Returns null, not an empty list, when chatMessageDBDao throws. Callers must check for null
     * before iterating.
     */
    public synchronized List<String> getAllUnreadMsgIdByUserid(String fromUserId, boolean useHistoryMessage) {
        try {
            return chatMessageDBDao.getAllUnreadMsgIdByUserid(fromUserId, useHistoryMessage);
        }catch (Exception e){

        }
        return null;
    }
    /**
     * Passes userId and count to chatMessageDBDao.checkMsgCount and returns its answer, or false
     * when it throws.
     */
    public synchronized boolean checkMsgCount(String userId, int count) {
        try {
            return chatMessageDBDao.checkMsgCount(userId, count);
        }catch (Exception e){

        }
        return false;
    }

    /**
     *
     * @param userid        用户id
     * @param serverId      消息serverId
     * 以serverId为基准，逆向查询Count条消息
     * @param Count         查询数量
     * @return              返回以serverId为基准，向前查询的Count条消息
     */
    public LinkedList<ChatMessage> getServerMessageBeforeListById(String userid, String serverId, int Count) {
        if (openGreenDao){
            // An empty serverId becomes String.valueOf(Long.MAX_VALUE) as the starting bound for
            // the backward query. Results keep commType 20 rows, and the method returns null when
            // openGreenDao is false.
            if(StringUtils.isEmpty(serverId))serverId = String.valueOf(Long.MAX_VALUE);
            LinkedList<ChatMessageEntity> chatMessageEntities = chatMessageDBDao.getServerMessageBeforeListById(userid, serverId, Count);
            return converChatMessageList(chatMessageEntities,false);
        }
        return null;
    }

    /**
     *
     * @param userid        用户id
     * @param serverId      消息serverId
     * 从serverId为基准，顺向查询Count条消息
     * @param Count         查询数量
     * @return              返回以serverId为基准，向后查询的Count条消息
     */
    public LinkedList<ChatMessage> getServerMessageAfterListById(String userid, String serverId, int Count) {
        if (openGreenDao){
            // Applies the same Long.MAX_VALUE default to an empty serverId before the forward
            // query. The converter keeps commType 20 rows, and the method returns null when
            // openGreenDao is false.
            if(StringUtils.isEmpty(serverId))serverId = String.valueOf(Long.MAX_VALUE);
            LinkedList<ChatMessageEntity> chatMessageEntities = chatMessageDBDao.getServerMessageAfterListById(userid, serverId, Count);
            return converChatMessageList(chatMessageEntities,false);
        }
        return null;
    }

}
