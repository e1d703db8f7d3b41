/*
 * Stores and reads the recent-conversation list for the logged-in user. Each private chat has one
 * row keyed by userid with an empty roomID, and each room has one row keyed by roomID. Callers get
 * the instance through getInstance, which rebinds the static instance and its RecentMessageDBDao
 * whenever the login name changes, so that call has to come before any other. Writes go through
 * save or saveNet: they merge the incoming RecentMessage into the stored row, fill gender from
 * local user info, set the accost reply flags and then insert or update. Reads run raw SQL that
 * left-joins tab_user_detial and rebuild RecentMessage objects with an attached UserInfo.
 */
package com.obdario.chat.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rensavio.android.data.db.table.dao.RecentMessageDBDao;
import com.rensavio.android.data.db.table.entity.RechentMessageEntity;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.model.bean.SearchMsgItemInfoBean;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.db.DBManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.live.entity.UserExt;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.view.custom.MessageTabManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Instances are made only by getInstance, because the constructor is private. The static fields
 * below are shared across instances, while gson and gsonParse belong to each instance.
 */
public class RecentMessageDao extends BaseDao {

    /**
     * Hands the per-user SQLiteDatabase from DBManager to BaseDao, but every query and update in
     * this class goes through the static recentMessageDBDao instead of that handle.
     */
    private RecentMessageDao(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    public static void init() {
    }

    public static final String    TABLE_NAME                       = "tab_recent_message";
    /**
     * Columns isatme and giftCancled default to the text '0', and top and flag default to 0. Reads
     * in this class treat flag=0 as a listed conversation and roomID='' as a private chat.
     * createTime and distance are declared text and are read back with getLong and getDouble.
     */
    public static final String    CREATE_TAB_RECENT_MESSAGE_SQL    = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "msgID text,roomID text,isatme text DEFAULT '0',weight INTEGER,top INTEGER default 0,showName text,gender text," + "newNum INTEGER,message text,commType INTEGER,"
            + "state INTEGER,distance text,createTime text,userid text," + "fromUserid text,giftCancled text DEFAULT '0',accostText text,msgSendType text,localFileName text,flag INTEGER default 0);";


    private static final String           TAG                 = "RecentMessageDao";
    /**
     * Current singleton, replaced by getInstance whenever the login name changes. A caller that
     * keeps an old reference still reaches the static recentMessageDBDao, which by then points at
     * the new user's database file.
     */
    private static RecentMessageDao recentMessageDao  = null;
    /**
     * Shared by every method for queries and writes. It is opened on a file named after the login
     * user, e.g. 'u1_users.db' for login 'u1'.
     */
    private static RecentMessageDBDao recentMessageDBDao = null;
    /**
     * Guards only the construction step in getInstance. The data methods rely on synchronized on
     * the instance instead, and several readers such as getNewNum, getAllCount and
     * findRecentMessageByUserid are not synchronized at all.
     */
    private static Lock                   lock                = new ReentrantLock();
    /**
     * Login name the current pair of DAO objects was built for; getInstance compares against it to
     * decide whether to rebuild.
     */
    private static String                 LOGIN_USERNAME      = null;
    /**
     * Serializes UserExt into the userExt column in the save converters and parses it back in the
     * two room lookups.
     */
    private Gson gson = new Gson();
    /**
     * Parses the userExt and zhouxing JSON in updateReadMsg and in the private-chat list readers.
     */
    private GsonParse gsonParse = new GsonParse();

    /**
     * Rebuilds both DAO objects when there is no instance, no recorded login, a different login or
     * no DB dao; otherwise it returns the cached instance without taking the lock. Any exception
     * is swallowed and the field's current value is returned, which is null if the very first
     * build fails. A null loginUsername never equals the recorded name, so every such call
     * rebuilds, with the file name 'null_users.db'.
     */
    public static RecentMessageDao getInstance(String loginUsername) {
        try {
            if (recentMessageDao == null || LOGIN_USERNAME == null || !LOGIN_USERNAME.equals(loginUsername)||recentMessageDBDao == null) {
                if (lock != null) {
                    lock.lock();
                }
                try {
                    // The BaseDao handle and the DB dao are opened separately: DBManager supplies
                    // the SQLiteDatabase for the login name, while RecentMessageDBDao gets a file
                    // name built from it.
                    recentMessageDao = new RecentMessageDao(DBManager.getInstant().getUserDb(loginUsername), ApplicationBase.ctx);
                    recentMessageDBDao = new RecentMessageDBDao(loginUsername+"_users.db");
                    // Recorded last, so if either constructor throws, the old name stays and the
                    // next call with this login retries the build.
                    LOGIN_USERNAME = loginUsername;
                } finally {
                    if (lock != null) {
                        lock.unlock();
                    }
                }
            }
        } catch (Exception e) {
        }
        return recentMessageDao;
    }

    /**
     * 转换为数据库实体
     *
     * @param recentMessage
     * @return
     */
    public RechentMessageEntity converRecentMessage(RecentMessage recentMessage) {
        // Plain field copy used by add and updateChatrom. Unlike the save converters, it does not
        // look up the stored row and it copies gender straight from the message. It leaves
        // userExt, fileLength, top, showTips and the accost flags at the entity's defaults.
        // createTime and distance become strings, e.g. distance 2.5 becomes '2.5'.
        if (recentMessage == null) {
            return null;
        }
        RechentMessageEntity rechentMessageEntity = new RechentMessageEntity();
        rechentMessageEntity.setMsgID(recentMessage.getMsgID());
        rechentMessageEntity.setRoomID(recentMessage.getRoomID());
        rechentMessageEntity.setChatRoomType(recentMessage.getChatRoomType());
        rechentMessageEntity.setIsatme(recentMessage.getIsatme());
        rechentMessageEntity.setShowName(recentMessage.getShowName());
        rechentMessageEntity.setGender(recentMessage.getGender());
        rechentMessageEntity.setMessage(recentMessage.getMessage());
        rechentMessageEntity.setCommType(recentMessage.getCommType());
        rechentMessageEntity.setState(recentMessage.getState());
        rechentMessageEntity.setCreateTime(String.valueOf(recentMessage.getCreateTime()));
        rechentMessageEntity.setDistance(String.valueOf(recentMessage.getDistance()));
        rechentMessageEntity.setUserid(recentMessage.getUserid());
        rechentMessageEntity.setFlag(recentMessage.getFlag());
        rechentMessageEntity.setGiftCancled(recentMessage.getGiftCancled());
        rechentMessageEntity.setMsgSendType(recentMessage.getMsgSendType());
        rechentMessageEntity.setAccostText(recentMessage.getAccostText());
        rechentMessageEntity.setFromUserid(recentMessage.getFromUserid());
        rechentMessageEntity.setLocalFileName(recentMessage.getLocalFileName());
        rechentMessageEntity.setNewNum(recentMessage.getNewNum());
        rechentMessageEntity.setMwStatus(recentMessage.getMwStatus());
        return rechentMessageEntity;
    }

    /**
     * 转换为数据库实体，插入或者更新
     *
     * @param recentMessage 消息实体
     * @param type          类型  1：单聊   2：多聊（房间）
     * @return
     */
    private RechentMessageEntity converRecentMessageInsertOrUpdate(RecentMessage recentMessage, int type) {
        // Merges the message into the stored row so that values written by other methods survive.
        // type 1 looks the row up by userid and type 2 by roomID; any other type finds nothing and
        // builds a fresh entity. save passes 1 when the message has no roomID and 2 otherwise.
        if (recentMessage == null) {
            return null;
        }
        RechentMessageEntity rechentMessageEntity = null;
        if (type == 1) {
            rechentMessageEntity = recentMessageDBDao.findOneByUserId(recentMessage.getUserid());
        } else if (type == 2) {
            rechentMessageEntity = recentMessageDBDao.findOneByRoomId(recentMessage.getRoomID());
        }
        // No stored row: every copied field comes from the message. Gender is left for the lookup
        // below, and top stays at the new entity's default.
        if (rechentMessageEntity==null) {
            rechentMessageEntity = new RechentMessageEntity();
            rechentMessageEntity.setMsgID(recentMessage.getMsgID());
            rechentMessageEntity.setRoomID(recentMessage.getRoomID());
            rechentMessageEntity.setChatRoomType(recentMessage.getChatRoomType());
            rechentMessageEntity.setIsatme(recentMessage.getIsatme());
            rechentMessageEntity.setShowName(recentMessage.getShowName());
            rechentMessageEntity.setMessage(recentMessage.getMessage());
            rechentMessageEntity.setCreateTime(String.valueOf(recentMessage.getCreateTime()));
            rechentMessageEntity.setCommType(recentMessage.getCommType());
            rechentMessageEntity.setState(recentMessage.getState());
            rechentMessageEntity.setDistance(String.valueOf(recentMessage.getDistance()));
            rechentMessageEntity.setUserid(recentMessage.getUserid());
            rechentMessageEntity.setGiftCancled(recentMessage.getGiftCancled());
            rechentMessageEntity.setMsgSendType(recentMessage.getMsgSendType());
            rechentMessageEntity.setAccostText(recentMessage.getAccostText());
            rechentMessageEntity.setFromUserid(recentMessage.getFromUserid());
            rechentMessageEntity.setLocalFileName(recentMessage.getLocalFileName());
            rechentMessageEntity.setNewNum(recentMessage.getNewNum());
            rechentMessageEntity.setFlag(recentMessage.getFlag());
            // Stores UserExt as JSON text so the readers can parse it back. A null UserExt is
            // stored as '' rather than JSON null, and the readers skip parsing on empty text.
            rechentMessageEntity.setUserExt(recentMessage.getUserExt()!=null? gson.toJson(recentMessage.getUserExt()):"");
            rechentMessageEntity.setFileLength(recentMessage.getFileLength());
            rechentMessageEntity.setMwStatus(recentMessage.getMwStatus());
            rechentMessageEntity.setShowTips(recentMessage.getShow());
        } else {
            rechentMessageEntity.setMsgID(recentMessage.getMsgID());
            rechentMessageEntity.setRoomID(recentMessage.getRoomID());
            rechentMessageEntity.setChatRoomType(recentMessage.getChatRoomType());
            rechentMessageEntity.setIsatme(recentMessage.getIsatme());
            rechentMessageEntity.setShowName(recentMessage.getShowName());
            rechentMessageEntity.setMessage(recentMessage.getMessage());
            rechentMessageEntity.setCreateTime(String.valueOf(recentMessage.getCreateTime()));
            rechentMessageEntity.setCommType(recentMessage.getCommType());
            rechentMessageEntity.setState(recentMessage.getState());
            rechentMessageEntity.setDistance(String.valueOf(recentMessage.getDistance()));
            rechentMessageEntity.setGiftCancled(recentMessage.getGiftCancled());
            rechentMessageEntity.setMsgSendType(recentMessage.getMsgSendType());
            rechentMessageEntity.setAccostText(recentMessage.getAccostText());
            rechentMessageEntity.setFromUserid(recentMessage.getFromUserid());
            rechentMessageEntity.setLocalFileName(recentMessage.getLocalFileName());
            rechentMessageEntity.setNewNum(recentMessage.getNewNum());
            rechentMessageEntity.setFlag(recentMessage.getFlag());
            rechentMessageEntity.setFileLength(recentMessage.getFileLength());
            rechentMessageEntity.setShowTips(recentMessage.getShow());
            if(StringUtils.isNotEmpty(recentMessage.getMwStatus())){
                rechentMessageEntity.setMwStatus(recentMessage.getMwStatus());
            }
            rechentMessageEntity.setUserExt(recentMessage.getUserExt()!=null? gson.toJson(recentMessage.getUserExt()):"");
        }


        // Fills gender only when the entity has none, using the local user record for the entity's
        // userid. If that record has no gender, the field stays empty. The boy-reply check below
        // depends on this gender.
        if(StringUtil.stringEmpty(rechentMessageEntity.getGender())){
            UserInfo userInfo = new UserBiz().selectUserInfo(rechentMessageEntity.getUserid());
            if(userInfo!=null && !StringUtil.stringEmpty(userInfo.getGender())){
                rechentMessageEntity.setGender(userInfo.getGender());
            }
        }

        // Writes the stored pin state back into the caller's message, so after save the caller's
        // object reflects the row's top value rather than whatever it carried in.
        recentMessage.setFlag_top(rechentMessageEntity.getTop());

        // The three accost tags are only raised to '1' here and never lowered, so a stored '1'
        // survives a message carrying '0' or null.
        if ("1".equals(recentMessage.getSystem_accost_tag())) {
            rechentMessageEntity.setSystem_accost_tag(recentMessage.getSystem_accost_tag());
        }
        if ("1".equals(recentMessage.getSaccost_girl_replay())) {
            rechentMessageEntity.setSaccost_girl_replay(recentMessage.getSaccost_girl_replay());
        }
        if ("1".equals(recentMessage.getSaccost_boy_replay())) {
            rechentMessageEntity.setSaccost_boy_replay(recentMessage.getSaccost_boy_replay());
        }
        // Sets the boy-reply flag when four tests pass: it is not yet '1', the entity's gender is
        // UserInfo.MAN, the message's can_tag_saccost_boy_replay is not '1', and either the
        // logged-in user is UserInfo.MAN or the sender differs from the id in MSConfig. Example:
        // entity gender MAN, logged-in user not MAN and fromUserid equal to that id makes the last
        // test false, so the flag stays as stored. The && chain stops at the first false test, so
        // the user lookups run only when the earlier tests pass.
        if (!"1".equals(rechentMessageEntity.getSaccost_boy_replay()) && UserInfo.MAN.equals(rechentMessageEntity.getGender()) && !"1".equals(recentMessage.getCan_tag_saccost_boy_replay())
                && (UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender()) || !MSConfig.getInstance().getObdarioUserId().equals(recentMessage.getFromUserid()))) {
            rechentMessageEntity.setSaccost_boy_replay("1");
        }
        return rechentMessageEntity;
    }


    /**
     * 转换为数据库实体，插入或者更新（置顶状态取自消息）
     *
     * @param recentMessage 消息实体
     * @param type          类型  1：单聊   2：多聊（房间）
     * @return
     */
    private RechentMessageEntity converRecentMessageInsertOrUpdateNet(RecentMessage recentMessage, int type) {
        // Same merge as converRecentMessageInsertOrUpdate, with two differences. The pin state
        // comes from the message's flag_top in both branches, overwriting the stored top, and
        // showTips is not copied. The gender fill and accost flag rules after the branches are
        // identical.
        if (recentMessage == null) {
            return null;
        }
        RechentMessageEntity rechentMessageEntity = null;
        if (type == 1) {
            rechentMessageEntity = recentMessageDBDao.findOneByUserId(recentMessage.getUserid());
        } else if (type == 2) {
            rechentMessageEntity = recentMessageDBDao.findOneByRoomId(recentMessage.getRoomID());
        }
        if (rechentMessageEntity==null) {
            rechentMessageEntity = new RechentMessageEntity();
            rechentMessageEntity.setMsgID(recentMessage.getMsgID());
            rechentMessageEntity.setRoomID(recentMessage.getRoomID());
            rechentMessageEntity.setChatRoomType(recentMessage.getChatRoomType());
            rechentMessageEntity.setIsatme(recentMessage.getIsatme());
            rechentMessageEntity.setShowName(recentMessage.getShowName());
            rechentMessageEntity.setMessage(recentMessage.getMessage());
            rechentMessageEntity.setCreateTime(String.valueOf(recentMessage.getCreateTime()));
            rechentMessageEntity.setCommType(recentMessage.getCommType());
            rechentMessageEntity.setState(recentMessage.getState());
            rechentMessageEntity.setDistance(String.valueOf(recentMessage.getDistance()));
            rechentMessageEntity.setUserid(recentMessage.getUserid());
            rechentMessageEntity.setGiftCancled(recentMessage.getGiftCancled());
            rechentMessageEntity.setMsgSendType(recentMessage.getMsgSendType());
            rechentMessageEntity.setAccostText(recentMessage.getAccostText());
            rechentMessageEntity.setFromUserid(recentMessage.getFromUserid());
            rechentMessageEntity.setLocalFileName(recentMessage.getLocalFileName());
            rechentMessageEntity.setNewNum(recentMessage.getNewNum());
            rechentMessageEntity.setFlag(recentMessage.getFlag());
            rechentMessageEntity.setUserExt(recentMessage.getUserExt()!=null? gson.toJson(recentMessage.getUserExt()):"");
            rechentMessageEntity.setFileLength(recentMessage.getFileLength());
            rechentMessageEntity.setMwStatus(recentMessage.getMwStatus());
            rechentMessageEntity.setTop(recentMessage.getFlag_top());
        } else {
            rechentMessageEntity.setMsgID(recentMessage.getMsgID());
            rechentMessageEntity.setRoomID(recentMessage.getRoomID());
            rechentMessageEntity.setChatRoomType(recentMessage.getChatRoomType());
            rechentMessageEntity.setIsatme(recentMessage.getIsatme());
            rechentMessageEntity.setShowName(recentMessage.getShowName());
            rechentMessageEntity.setMessage(recentMessage.getMessage());
            rechentMessageEntity.setCreateTime(String.valueOf(recentMessage.getCreateTime()));
            rechentMessageEntity.setCommType(recentMessage.getCommType());
            rechentMessageEntity.setState(recentMessage.getState());
            rechentMessageEntity.setDistance(String.valueOf(recentMessage.getDistance()));
            rechentMessageEntity.setGiftCancled(recentMessage.getGiftCancled());
            rechentMessageEntity.setMsgSendType(recentMessage.getMsgSendType());
            rechentMessageEntity.setAccostText(recentMessage.getAccostText());
            rechentMessageEntity.setFromUserid(recentMessage.getFromUserid());
            rechentMessageEntity.setLocalFileName(recentMessage.getLocalFileName());
            rechentMessageEntity.setNewNum(recentMessage.getNewNum());
            rechentMessageEntity.setFileLength(recentMessage.getFileLength());
            // Overwrites the stored pin with the message's value; e.g. a stored top of 1 with
            // flag_top 0 unpins the row.
            rechentMessageEntity.setTop(recentMessage.getFlag_top());
            rechentMessageEntity.setFlag(recentMessage.getFlag());
            if(StringUtils.isNotEmpty(recentMessage.getMwStatus())){
                rechentMessageEntity.setMwStatus(recentMessage.getMwStatus());
            }
            rechentMessageEntity.setUserExt(recentMessage.getUserExt()!=null? gson.toJson(recentMessage.getUserExt()):"");
        }


        if(StringUtil.stringEmpty(rechentMessageEntity.getGender())){
            UserInfo userInfo = new UserBiz().selectUserInfo(rechentMessageEntity.getUserid());
            if(userInfo!=null && !StringUtil.stringEmpty(userInfo.getGender())){
                rechentMessageEntity.setGender(userInfo.getGender());
            }
        }

        // Copies top back to the message, but top was just set from this same message, so the
        // caller's value does not change here.
        recentMessage.setFlag_top(rechentMessageEntity.getTop());

        if ("1".equals(recentMessage.getSystem_accost_tag())) {
            rechentMessageEntity.setSystem_accost_tag(recentMessage.getSystem_accost_tag());
        }
        if ("1".equals(recentMessage.getSaccost_girl_replay())) {
            rechentMessageEntity.setSaccost_girl_replay(recentMessage.getSaccost_girl_replay());
        }
        if ("1".equals(recentMessage.getSaccost_boy_replay())) {
            rechentMessageEntity.setSaccost_boy_replay(recentMessage.getSaccost_boy_replay());
        }
        if (!"1".equals(rechentMessageEntity.getSaccost_boy_replay()) && UserInfo.MAN.equals(rechentMessageEntity.getGender()) && !"1".equals(recentMessage.getCan_tag_saccost_boy_replay())
                && (UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender()) || !MSConfig.getInstance().getObdarioUserId().equals(recentMessage.getFromUserid()))) {
            rechentMessageEntity.setSaccost_boy_replay("1");
        }
        return rechentMessageEntity;
    }




    /**
     * 添加信息列表
     *
     * @param recentMessage
     * @return
     */
    private synchronized boolean add(RecentMessage recentMessage) {
        // converRecentMessage returns null only for a null message, and that null is then handed
        // on to the DB dao unchanged.
        return recentMessageDBDao.add(converRecentMessage(recentMessage));
    }

    /**
     * 更新信息列表
     *
     * @param recentMessage
     * @return
     */
    private synchronized boolean update(RecentMessage recentMessage) {
        // Finds the row by userid only and returns false when there is none. Unlike the save
        // converters, gender is taken from the message here.
        RechentMessageEntity entity = recentMessageDBDao.findOneByUserId(recentMessage.getUserid());
        if (entity == null) {
            return false;
        }
        entity.setMsgID(recentMessage.getMsgID());
        entity.setRoomID(recentMessage.getRoomID());
        entity.setChatRoomType(recentMessage.getChatRoomType());
        entity.setIsatme(recentMessage.getIsatme());
        entity.setShowName(recentMessage.getShowName());
        entity.setGender(recentMessage.getGender());
        entity.setMessage(recentMessage.getMessage());
        entity.setCreateTime(String.valueOf(recentMessage.getCreateTime()));
        entity.setCommType(recentMessage.getCommType());
        entity.setState(recentMessage.getState());
        entity.setDistance(String.valueOf(recentMessage.getDistance()));
        entity.setGiftCancled(recentMessage.getGiftCancled());
        entity.setMsgSendType(recentMessage.getMsgSendType());
        entity.setAccostText(recentMessage.getAccostText());
        entity.setFromUserid(recentMessage.getFromUserid());
        entity.setLocalFileName(recentMessage.getLocalFileName());
        // A negative newNum keeps the stored count. Otherwise a private chat takes the message's
        // count and a room row is reset to 0. Example: newNum 3 with roomID '' stores 3, with
        // roomID 'r1' stores 0, and newNum -1 leaves the row's value alone.
        if (recentMessage.getNewNum() >= 0) {
            if (TextUtils.isEmpty(recentMessage.getRoomID())) {
                entity.setNewNum(recentMessage.getNewNum());
            } else {
                entity.setNewNum(0);
            }
        }
        return recentMessageDBDao.update(entity);
    }

    /**
     * 更新最新聊天室消息
     * @param recentMessage
     * @return
     */
    private synchronized boolean updateChatrom(RecentMessage recentMessage){
        // Passes the plain conversion, without the stored-row merge that save performs, so fields
        // that converter skips are sent at the entity defaults.
        return recentMessageDBDao.updateChatrom(converRecentMessage(recentMessage));
    }

    /**
     * 清空聊天记录
     *
     * @param userid
     * @return
     */
    public synchronized boolean clearContent(String userid) {

        return recentMessageDBDao.clearContent(userid);
    }

    /**
     * 根据房间ID查找消息messageID
     *
     * @param roomId
     * @return
     */
    public String findMessageIdByRoomId(String roomId) {
        RechentMessageEntity entity = recentMessageDBDao.findOneByRoomId(roomId);
        return entity==null?null:entity.getMsgID();
    }

    /**
     * 根据用户ID查找消息
     *
     * @param userid
     * @return
     */
    public RecentMessage findRecentMessageByUserid(String userid) {
        // Builds every visible private-chat row for the user, newest _id first, and returns only
        // the first one, the row with the highest _id. Any exception is reported to the business
        // log and null is returned. The cursor is closed in every case.
        LinkedList<RecentMessage> list = new LinkedList<RecentMessage>();
        Cursor c = null;
        String sql = "";
        sql = "SELECT a.*,b.username, b.nickname, b.avatar,b.friendly,b.msglist_redheart_show from " + TABLE_NAME + " a left join tab_user_detial b on a.userid=b.userid  where a.flag=0 and a.userid=? and a.roomID=''" + " order by a._id desc";
        try {
            // String.valueOf turns a null userid into the text 'null', so the query then matches
            // only a row whose userid is literally 'null'.
            c = recentMessageDBDao.rawQuery(sql, new String[]{String.valueOf(userid)});
            while (c != null && c.moveToNext()) {
                String _userid = c.getString(c.getColumnIndex("userid"));
                String showName = c.getString(c.getColumnIndex("showName"));
                String messageID = c.getString(c.getColumnIndex("msgID"));
                String roomID = c.getString(c.getColumnIndex("roomID"));
                String atme = c.getString(c.getColumnIndex("isatme"));
                // createTime is stored as text, and getLong lets SQLite convert it, e.g. '12345'
                // reads as 12345; distance is converted the same way by getDouble.
                long createTime = c.getLong(c.getColumnIndex("createTime"));
                int num = c.getInt(c.getColumnIndex("newNum"));
                String message = c.getString(c.getColumnIndex("message"));
                int commType = c.getInt(c.getColumnIndex("commType"));
                int state = c.getInt(c.getColumnIndex("state"));
                double distance = c.getDouble(c.getColumnIndex("distance"));
                int flag = c.getInt(c.getColumnIndex("flag"));
                String nickname = c.getString(c.getColumnIndex("nickname"));
                String avatar = c.getString(c.getColumnIndex("avatar"));
                String username = c.getString(c.getColumnIndex("username"));
                String gender = c.getString(c.getColumnIndex("gender"));
                String friendly = c.getString(c.getColumnIndex("friendly"));
                String msglist_redheart_show = c.getString(c.getColumnIndex("msglist_redheart_show"));
                String chatRoomType = c.getString(c.getColumnIndex("chatRoomType"));
                RecentMessage recentMessage = new RecentMessage(messageID, message, _userid, showName, num, createTime, commType, distance, state, gender);
                recentMessage.setRoomID(roomID);
                recentMessage.setIsatme(atme);
                recentMessage.setState(state);
                recentMessage.setChatRoomType(chatRoomType);
                // A UserInfo is attached only when the left join found a profile with a username
                // or nickname; otherwise no UserInfo is set on the message here.
                if (!StringUtil.stringEmpty(username) || !StringUtil.stringEmpty(nickname)) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserid(_userid);
                    userInfo.setUsername(username);
                    userInfo.setAvatar(avatar);
                    userInfo.setFriendly(friendly);
                    userInfo.setMsglist_redheart_show(msglist_redheart_show);
                    userInfo.setNickname(nickname);
                    recentMessage.setUserInfo(userInfo);
                }
                recentMessage.setFlag(flag);
                list.add(recentMessage);
            }
            if (list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("数据库", "RecentMessageDao findRecentMessageByUserid 异常：" + e.getLocalizedMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return null;
    }

    /**
     * Same query, filters and fields as findRecentMessageByUserid, and it also returns the row's
     * local _id on the message.
     */
    public RecentMessage findRecentMessageByPush(String userid) {
        LinkedList<RecentMessage> list = new LinkedList<RecentMessage>();
        Cursor c = null;
        String sql = "";
        sql = "SELECT a.*,b.username, b.nickname, b.avatar,b.friendly,b.msglist_redheart_show from " + TABLE_NAME + " a left join tab_user_detial b on a.userid=b.userid  where a.flag=0 and a.userid=? and a.roomID=''" + " order by a._id desc";
        try {
            c = recentMessageDBDao.rawQuery(sql, new String[]{String.valueOf(userid)});
            while (c != null && c.moveToNext()) {
                String _userid = c.getString(c.getColumnIndex("userid"));
                String showName = c.getString(c.getColumnIndex("showName"));
                String messageID = c.getString(c.getColumnIndex("msgID"));
                String roomID = c.getString(c.getColumnIndex("roomID"));
                String atme = c.getString(c.getColumnIndex("isatme"));
                long createTime = c.getLong(c.getColumnIndex("createTime"));
                int num = c.getInt(c.getColumnIndex("newNum"));
                String message = c.getString(c.getColumnIndex("message"));
                int commType = c.getInt(c.getColumnIndex("commType"));
                int state = c.getInt(c.getColumnIndex("state"));
                double distance = c.getDouble(c.getColumnIndex("distance"));
                int flag = c.getInt(c.getColumnIndex("flag"));
                String nickname = c.getString(c.getColumnIndex("nickname"));
                String avatar = c.getString(c.getColumnIndex("avatar"));
                String username = c.getString(c.getColumnIndex("username"));
                String gender = c.getString(c.getColumnIndex("gender"));
                String friendly = c.getString(c.getColumnIndex("friendly"));
                String msglist_redheart_show = c.getString(c.getColumnIndex("msglist_redheart_show"));
                String chatRoomType = c.getString(c.getColumnIndex("chatRoomType"));
                long localRecentMessageId = c.getLong(c.getColumnIndex("_id"));
                RecentMessage recentMessage = new RecentMessage(messageID, message, _userid, showName, num, createTime, commType, distance, state, gender);
                recentMessage.setRoomID(roomID);
                recentMessage.setChatRoomType(chatRoomType);
                recentMessage.setIsatme(atme);
                recentMessage.setState(state);
                // The long _id is narrowed with an int cast, which keeps only its low 32 bits.
                recentMessage.setLocalRecentMessageId((int) localRecentMessageId);
                if (!StringUtil.stringEmpty(username) || !StringUtil.stringEmpty(nickname)) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserid(_userid);
                    userInfo.setUsername(username);
                    userInfo.setAvatar(avatar);
                    userInfo.setFriendly(friendly);
                    userInfo.setMsglist_redheart_show(msglist_redheart_show);
                    userInfo.setNickname(nickname);
                    recentMessage.setUserInfo(userInfo);
                }
                recentMessage.setFlag(flag);
                list.add(recentMessage);
            }
            if (list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("数据库", "RecentMessageDao findRecentMessageByUserid 异常：" + e.getLocalizedMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    public RecentMessage findOneByUserId(String userid) {
        RechentMessageEntity entity = recentMessageDBDao.findOneByUserId(userid);
        if (entity==null) {
            return null;
        }
        RecentMessage recentMessage = new RecentMessage();
        return recentMessage;
    }

    /**
     * 更新新消息条数
     *
     * @param userid
     * @param num
     * @return
     */
    public synchronized boolean updateNewNum(String userid, int num) {
        // A zero count also removes the user from MessageTabManager before the row is written, so
        // the tab entry is cleared even if the DB update then returns false.
        if (num == 0) {
            MessageTabManager.getInstance().remove(userid, false);
        }
        return recentMessageDBDao.updateNewNum(userid, num);
    }

    public synchronized boolean updateNewNum() {
        return recentMessageDBDao.updateNewNum();
    }

    /**
     * 更新已读消息
     *
     * @param uid
     * @return
     */
    public synchronized boolean updateReadMsg(String uid) {
        // Marks a private conversation read by setting state 3. It returns false without writing
        // when there is no row, when the state is already 3, 4, 22 or 23, or when commType is 3 or
        // 16. It also returns false when ChatHelper classes the message as a text tip or special
        // dice message. Only a true result from the final DB update means a row changed.
        RechentMessageEntity entity = recentMessageDBDao.findOneByUserId(uid);
        if(entity==null){
            return false;
        }

        if(entity.getState()==3){
            return false;
        }

        if (entity.getState() == 4||entity.getState() == 22||entity.getState() == 23) {
            return false;
        }
        if(entity.getCommType()==3||entity.getCommType()==16){
            return false;
        }
        // The ChatHelper checks take a RecentMessage, so a temporary one is built that carries
        // only the row's commType and its parsed userExt.
        RecentMessage recentMessage = new RecentMessage();
        recentMessage.setCommType(entity.getCommType());
        if(StringUtils.isNotEmpty(entity.getUserExt())){
            UserExt userExt = gsonParse.fromJson(entity.getUserExt(),UserExt.class);
            recentMessage.setUserExt(userExt);
        }
        if (ChatHelper.isTextTipsMessage(recentMessage)||ChatHelper.isSpecialDiceMessage(recentMessage)) {
            return false;
        }
        entity.setState(3);
        return recentMessageDBDao.update(entity);
    }

    /**
     * 更新距离
     *
     * @param userid
     * @param distance
     * @return
     */
    public synchronized boolean updateDistance(String userid, String distance) {
        return recentMessageDBDao.updateDistance(userid, distance);
    }

    /**
     * 更新信息的状态
     *
     * @param userid
     * @param state  信息的状态
     * @return
     */
    public synchronized boolean updateState(String userid, int state) {
        return recentMessageDBDao.updateState(userid, state);
    }

    /**
     * 更新最新消息体
     *
     * @param userid
     * @param messageBody 消息主体message
     * @return
     */
    public synchronized boolean updataMessageBody(String userid, String messageBody) {
        return recentMessageDBDao.updataMessageBody(userid, messageBody);
    }

    /**
     * 根据flag值更新消息列表
     *
     * @param userid
     * @param flag
     * @return
     */
    public synchronized boolean updateFlag(String userid, int flag) {
        // Setting a non-zero flag keeps the row but removes it from every flag=0 query here, such
        // as getRecentMessageList, getUnReadMessage and getRecentMessageListUnRead.
        return recentMessageDBDao.updateFlag(userid, flag);
    }

    /**
     * 删除方法
     *
     * @param userid
     * @return
     */
    public synchronized boolean delete(String userid) {
        // Removes the user from MessageTabManager before deleting, so the tab entry goes even if
        // the DB delete then fails. deleteByRoomID below does not touch MessageTabManager.
        MessageTabManager.getInstance().remove(userid, false);
        return recentMessageDBDao.delete(userid);
    }

    public synchronized boolean deleteByRoomID(String roomid) {
        return recentMessageDBDao.deleteByRoomID(roomid);
    }
    /**
     * 把房间列表在数据库中删除
     *
     * @return
     */
    public synchronized boolean deleteAllRoom() {
        return recentMessageDBDao.deleteAllRoom();
    }

    /**
     * 获得newNum
     *
     * @param userid
     * @return
     */
    public int getNewNum(String userid) {
        // Reads the first row for the userid with no flag or roomID filter. It returns 0 when no
        // row exists or when the query throws, after printing the stack trace.
        Cursor c = null;
        try {
            c = recentMessageDBDao.rawQuery("SELECT newNum FROM " + TABLE_NAME + " where userid=?", new String[]{String.valueOf(userid)});
            if (c != null && c.moveToFirst()) {
                return c.getInt(c.getColumnIndex("newNum"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return 0;
    }

    /**
     * 获取所有未读消息的数目
     *
     * @return
     */
    public int getAllCount() {
        Cursor c = null;
        try {
            // Sums newNum over every row, including room rows and rows with a non-zero flag. On an
            // empty table SUM yields one row holding NULL, which the Android cursor reads as 0.
            c = recentMessageDBDao.rawQuery("SELECT sum(newNum) as num FROM " + TABLE_NAME, null);
            if (c != null && c.moveToFirst()) {
                return c.getInt(c.getColumnIndex("num"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return 0;
    }

    /**
     * 获取非本人所有未读消息的数目
     *
     * @return
     */
    public int getAllCountOutSideCurUser(String userId) {
        Cursor c = null;
        try {
            // Excludes rows whose userid equals the given id and also rows with a NULL userid,
            // since NULL != x is not true in SQL. A null argument becomes the text 'null' through
            // String.valueOf.
            c = recentMessageDBDao.rawQuery("SELECT sum(newNum) as num FROM " + TABLE_NAME + " where userid!=?", new String[]{String.valueOf(userId)});
            if (c != null && c.moveToFirst()) {
                return c.getInt(c.getColumnIndex("num"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return 0;
    }

    /**
     * 根据房间id清空@我的状态
     *
     * @param roomID
     */
    public synchronized boolean updateAtMeNumByRoomid(String roomID) {
        return recentMessageDBDao.updateAtMeNumByRoomid(roomID);
    }


    /**
     * 是否依然存在
     *
     * @param userid
     * @return
     */
    private boolean isExist(String userid) {
        return recentMessageDBDao.isExist(userid);
    }

    /**
     * 该房间是否存在
     *
     * @param roomID
     * @return
     */
    private boolean isExistByRoomid(String roomID) {
        return recentMessageDBDao.isExistByRoomid(roomID);
    }

    /**
     * 获得陌生人私聊信息列表
     *
     * @return
     */
    public synchronized LinkedList<RecentMessage> getRecentStrangerMessageList() {
        // Lists visible private chats except userids '8000' and '9000', one row per userid through
        // GROUP BY, ordered by createTime descending. With GROUP BY and no aggregate, SQLite takes
        // the other columns from one row of each group of its own choosing. There is no catch
        // block, so a query or JSON error reaches the caller after the cursor is closed.
        LinkedList<RecentMessage> list = new LinkedList<RecentMessage>();
        LinkedList<String> listUserIds = new LinkedList<String>();
        String sql = "";
        sql = "SELECT a.*,b.username, b.nickname, b.avatar,b.friendly,b.msglist_redheart_show,b.zhouxing from " + TABLE_NAME + " a left join tab_user_detial b on a.userid=b.userid "
                + "where a.userid!='8000' and a.userid!='9000' and a.flag=0 and a.roomID='' " + "group by a.userid order by a.createTime DESC";
        Cursor c = null;
        try {
            c = recentMessageDBDao.rawQuery(sql, null);
            while (c != null && c.moveToNext()) {
                String userid = c.getString(c.getColumnIndex("userid"));
                String showName = c.getString(c.getColumnIndex("showName"));
                String msgID = c.getString(c.getColumnIndex("msgID"));
                String roomID = c.getString(c.getColumnIndex("roomID"));
                String atme = c.getString(c.getColumnIndex("isatme"));
                long createTime = c.getLong(c.getColumnIndex("createTime"));
                int newNum = c.getInt(c.getColumnIndex("newNum"));
                String message = c.getString(c.getColumnIndex("message"));
                int commType = c.getInt(c.getColumnIndex("commType"));
                int state = c.getInt(c.getColumnIndex("state"));
                double distance = c.getDouble(c.getColumnIndex("distance"));
                int flag = c.getInt(c.getColumnIndex("flag"));
                String nickname = c.getString(c.getColumnIndex("nickname"));
                String avatar = c.getString(c.getColumnIndex("avatar"));
                String username = c.getString(c.getColumnIndex("username"));
                String gender = c.getString(c.getColumnIndex("gender"));
                String friendly = c.getString(c.getColumnIndex("friendly"));
                RecentMessage recentMessage = new RecentMessage(msgID, message, userid, showName, newNum, createTime, commType, distance, state, gender);
                recentMessage.setRoomID(roomID);
                recentMessage.setIsatme(atme);
                // A profile is attached only when username is non-empty. zhouxing is parsed with a
                // fresh local Gson, and a NULL column gives a null list.
                if (!StringUtil.stringEmpty(username)) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserid(userid);
                    userInfo.setUsername(username);
                    userInfo.setAvatar(avatar);
                    userInfo.setNickname(nickname);
                    userInfo.setFriendly(friendly);
                    Gson gson = new Gson();
                    List<LiveZhouxing> zlist = gson.fromJson(c.getString(c.getColumnIndex("zhouxing")), new TypeToken<ArrayList<LiveZhouxing>>() {
                    }.getType());
                    userInfo.setZhouxing(zlist);
                    recentMessage.setUserInfo(userInfo);
                }
                recentMessage.setFlag(flag);
                list.add(recentMessage);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        listUserIds.clear();
        return list;
    }


    /**
     * 获得消息列表
     *
     * @return lists
     */
    public synchronized LinkedList<RecentMessage> getRecentMessageList() {
        // Equivalent to passing isDelete false, so rows with userid '8888' are kept.
        return getRecentMessageList(false);
    }

    /**
     * 获得消息列表
     *
     * @return lists
     */
    public synchronized LinkedList<RecentMessage> getRecentMessageList(boolean isDelete) {
        // This preference defaults to true; while it is true, every row gets a UserInfo even
        // without a joined profile, and otherwise only rows whose profile has a username do. The
        // query has no ORDER BY, so the list follows the order SQLite returns rows in, and the
        // first kept row per userid wins.
        boolean notCheckUserName = SharePreferenceHelper.getInstance().getBooleanValue("im_KEY_RECENT_MESSAGE_FIX", true);
        LinkedList<RecentMessage> list = new LinkedList<RecentMessage>();
        HashSet<String> tempsSet = new HashSet<String>();
        Cursor c= null;
        String sql = "";
        sql = "SELECT a.*,b.isfollowed,b.msglist_hollow_show,b.gender as user_gender,b.show_tree,b.is_red_name_list as user_is_red_name_list,b.car_icon,b.nobility_level"
                + ",b.truenameverify,b.avatar_verify,b.username,b.registertime,b.remarkName,b.remarkName, b.nickname, b.avatar,b.friendly,b.msglist_redheart_show,b.msglist_friendly,b.zhouxing,b.location,b.love_crystal_icon,b.love_looks_icon,b.vip from "
                + TABLE_NAME + " a left join tab_user_detial b on a.userid=b.userid " + "where a.flag=0 and a.roomID='' ";
        try {
            c = recentMessageDBDao.rawQuery(sql,null);
            while (c != null && c.moveToNext()) {
                String userid = c.getString(c.getColumnIndex("userid"));
                String showName = c.getString(c.getColumnIndex("showName"));
                String remarkName = c.getString(c.getColumnIndex("remarkName"));
                String msgID = c.getString(c.getColumnIndex("msgID"));
                String roomID = c.getString(c.getColumnIndex("roomID"));
                String atme = c.getString(c.getColumnIndex("isatme"));
                long createTime = c.getLong(c.getColumnIndex("createTime"));
                int newNum = c.getInt(c.getColumnIndex("newNum"));
                String message = c.getString(c.getColumnIndex("message"));
                int commType = c.getInt(c.getColumnIndex("commType"));
                int state = c.getInt(c.getColumnIndex("state"));
                double distance = c.getDouble(c.getColumnIndex("distance"));
                int flag = c.getInt(c.getColumnIndex("flag"));
                String nickname = c.getString(c.getColumnIndex("nickname"));
                String avatar = c.getString(c.getColumnIndex("avatar"));
                String registertime = c.getString(c.getColumnIndex("registertime"));
                String friendly = c.getString(c.getColumnIndex("friendly"));
                String msglist_redheart_show = c.getString(c.getColumnIndex("msglist_redheart_show"));
                String msglist_friendly = c.getString(c.getColumnIndex("msglist_friendly"));
                String username = c.getString(c.getColumnIndex("username"));
                String gender = c.getString(c.getColumnIndex("gender"));
                int topValue = c.getInt(c.getColumnIndex("top"));
                String gift = c.getString(c.getColumnIndex("giftCancled"));
                String sendType = c.getString(c.getColumnIndex("msgSendType"));
                String accostText = c.getString(c.getColumnIndex("accostText"));
                String fromUserid = c.getString(c.getColumnIndex("fromUserid"));
                String localFileName = c.getString(c.getColumnIndex("localFileName"));
                String userExt = c.getString(c.getColumnIndex("userExt"));
                String location = c.getString(c.getColumnIndex("location"));
                long fileLength = c.getLong(c.getColumnIndex("fileLength"));
                String mwStatus = c.getString(c.getColumnIndex("mwStatus"));
                String user_is_red_name_list = c.getString(c.getColumnIndex("user_is_red_name_list"));
                String vip = c.getString(c.getColumnIndex("vip"));
                String avatar_verify = c.getString(c.getColumnIndex("avatar_verify"));
                String truenameverify = c.getString(c.getColumnIndex("truenameverify"));
                String nobility_level = c.getString(c.getColumnIndex("nobility_level"));
                String car_icon = c.getString(c.getColumnIndex("car_icon"));
                String system_accost_tag = c.getString(c.getColumnIndex("system_accost_tag"));
                String saccost_boy_replay = c.getString(c.getColumnIndex("saccost_boy_replay"));
                String saccost_girl_replay = c.getString(c.getColumnIndex("saccost_girl_replay"));
                String show_tree = c.getString(c.getColumnIndex("show_tree"));
                String msglist_hollow_show = c.getString(c.getColumnIndex("msglist_hollow_show"));
                String user_gender = c.getString(c.getColumnIndex("user_gender"));
                String isfollowed = c.getString(c.getColumnIndex("isfollowed"));
                String love_crystal_icon = c.getString(c.getColumnIndex("love_crystal_icon"));
                String love_looks_icon = c.getString(c.getColumnIndex("love_looks_icon"));

                String chatRoomType = c.getString(c.getColumnIndex("chatRoomType"));
                RecentMessage recentMessage = new RecentMessage(msgID, message, userid, showName, newNum, createTime, commType, distance, state, gender);
                recentMessage.setFileLength(fileLength);
                recentMessage.setGiftCancled(gift);
                recentMessage.setMsgSendType(sendType);
                recentMessage.setAccostText(accostText);
                recentMessage.setFromUserid(fromUserid);
                recentMessage.setLocalFileName(localFileName);
                recentMessage.setRemark(remarkName);
                recentMessage.setSystem_accost_tag(system_accost_tag);
                recentMessage.setSaccost_boy_replay(saccost_boy_replay);
                recentMessage.setSaccost_girl_replay(saccost_girl_replay);
                // userExt text is parsed only when non-empty, so rows saved without a UserExt
                // (stored as '') leave getUserExt unset.
                if (!TextUtils.isEmpty(userExt)) {
                    UserExt u = gsonParse.fromJson(userExt, UserExt.class);
                    recentMessage.setUserExt(u);
                }
                recentMessage.setFlag_top(topValue);
                recentMessage.setRoomID(roomID);
                recentMessage.setChatRoomType(chatRoomType);
                recentMessage.setIsatme(atme);
                recentMessage.setMwStatus(mwStatus);
                if (notCheckUserName || !StringUtil.stringEmpty(username)) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserid(userid);
                    userInfo.setRegistertime(StringUtil.cLong(registertime));
                    userInfo.setUsername(StringUtils.getNotNullString(username));
                    userInfo.setAvatar(avatar);
                    userInfo.setFriendly(friendly);
                    userInfo.setMsglist_redheart_show(msglist_redheart_show);
                    userInfo.setMsglist_friendly(msglist_friendly);
                    userInfo.setNickname(nickname);
                    userInfo.setLocation(location);
                    String sZhouxing = c.getString(c.getColumnIndex("zhouxing"));
                    // Empty or null zhouxing text sets the list to null instead of parsing.
                    if(StringUtils.isNotEmpty(sZhouxing)){
                        List<LiveZhouxing> zlist = gsonParse.fromJson(sZhouxing, new TypeToken<ArrayList<LiveZhouxing>>() {
                        }.getType());
                        userInfo.setZhouxing(zlist);
                    }else{
                        userInfo.setZhouxing(null);
                    }
                    userInfo.setAvatar_verify(avatar_verify);
                    userInfo.setTruenameverify(truenameverify);
                    userInfo.setNobility_level(nobility_level);
                    userInfo.setCar_icon(car_icon);
                    userInfo.setIs_red_name_list(user_is_red_name_list);
                    userInfo.setVip(vip);
                    userInfo.setShow_tree(show_tree);
                    userInfo.setGender(user_gender);
                    userInfo.setMsglist_hollow_show(msglist_hollow_show);
                    userInfo.setIsfollowed(isfollowed);
                    userInfo.setLove_crystal_icon(love_crystal_icon);
                    userInfo.setLove_looks_icon(love_looks_icon);
                    recentMessage.setUserInfo(userInfo);
                }
                recentMessage.setFlag(flag);
                // commType 20 rows are skipped before the userid is recorded, so a later row for
                // the same user can still be listed. Example: rows (u1, commType 20) then (u1,
                // commType 1) list the second; two commType 1 rows for u1 list only the first.
                if (recentMessage.getCommType() != 20) {
                    if (tempsSet.add(userid)) {
                        // 每个用户只取一条，添加前判空
                        if (StringUtils.isNotEmpty(recentMessage.getUserid()) || StringUtils.isNotEmpty(recentMessage.getRoomID())) {
                            // With isDelete true, userid '8888' is dropped, and it still occupies
                            // its slot in tempsSet.
                            if (isDelete) {
                                if (!TextUtils.equals(recentMessage.getUserid(), "8888")) {
                                    list.add(recentMessage);
                                }
                            } else {
                                list.add(recentMessage);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On an exception the rows collected so far are returned, not an empty list.
            BuglyHelper.postBusinessLogException("数据库", " getRecentMessageList 异常:" + e.getLocalizedMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }


    /**
     * 获取未读消息
     *
     * @return
     */
    public synchronized LinkedList<RecentMessage> getUnReadMessage() {
        // Lists at most 50 visible private chats that have unread messages (newNum > 0) and a
        // userid above 10000, newest createTime first, keeping one per userid. Unlike
        // getRecentMessageList, it sets neither zhouxing nor vip on the UserInfo.
        LinkedList<RecentMessage> list = new LinkedList<RecentMessage>();
        Cursor c = null;
        LinkedList<String> listUserIds = new LinkedList<String>();
        String sql = "";
        sql = "SELECT a.*,b.isfollowed,b.msglist_hollow_show,b.gender as user_gender,b.show_tree,b.is_red_name_list as user_is_red_name_list,b.car_icon,b.nobility_level"
                + ",b.truenameverify,b.avatar_verify,b.username,b.registertime,b.remarkName,b.remarkName, b.nickname, b.avatar,b.friendly,b.light_icon,b.msglist_redheart_show,b.msglist_friendly,b.zhouxing,b.location,b.love_crystal_icon,b.love_looks_icon,b.marriage_icon,b.stone_icon,b.same_day_icon from "
                + TABLE_NAME + " a left join tab_user_detial b on a.userid=b.userid "
                + "where a.userid>10000 and a.flag=0 and a.roomID='' and a.newNum>0 order by a.createTime desc limit 50";

        // The same preference as in getRecentMessageList decides whether rows without a joined
        // username still get a UserInfo.
        boolean notCheckUserName = SharePreferenceHelper.getInstance().getBooleanValue("im_KEY_RECENT_MESSAGE_FIX", true);
        try {
            c = recentMessageDBDao.rawQuery(sql, null);
            while (c != null && c.moveToNext()) {
                String userid = c.getString(c.getColumnIndex("userid"));
                String showName = c.getString(c.getColumnIndex("showName"));
                String remarkName = c.getString(c.getColumnIndex("remarkName"));
                String msgID = c.getString(c.getColumnIndex("msgID"));
                String roomID = c.getString(c.getColumnIndex("roomID"));
                String atme = c.getString(c.getColumnIndex("isatme"));
                long createTime = c.getLong(c.getColumnIndex("createTime"));
                int newNum = c.getInt(c.getColumnIndex("newNum"));
                String message = c.getString(c.getColumnIndex("message"));
                int commType = c.getInt(c.getColumnIndex("commType"));
                int state = c.getInt(c.getColumnIndex("state"));
                double distance = c.getDouble(c.getColumnIndex("distance"));
                int flag = c.getInt(c.getColumnIndex("flag"));
                String nickname = c.getString(c.getColumnIndex("nickname"));
                String avatar = c.getString(c.getColumnIndex("avatar"));
                String registertime = c.getString(c.getColumnIndex("registertime"));
                String friendly = c.getString(c.getColumnIndex("friendly"));
                String msglist_redheart_show = c.getString(c.getColumnIndex("msglist_redheart_show"));
                c.getString(c.getColumnIndex("light_icon"));
                String msglist_friendly = c.getString(c.getColumnIndex("msglist_friendly"));
                String username = c.getString(c.getColumnIndex("username"));
                String gender = c.getString(c.getColumnIndex("gender"));
                int topValue = c.getInt(c.getColumnIndex("top"));
                String gift = c.getString(c.getColumnIndex("giftCancled"));
                String sendType = c.getString(c.getColumnIndex("msgSendType"));
                String accostText = c.getString(c.getColumnIndex("accostText"));
                String fromUserid = c.getString(c.getColumnIndex("fromUserid"));
                String localFileName = c.getString(c.getColumnIndex("localFileName"));
                String userExt = c.getString(c.getColumnIndex("userExt"));
                String location = c.getString(c.getColumnIndex("location"));
                long fileLength = c.getLong(c.getColumnIndex("fileLength"));
                String mwStatus = c.getString(c.getColumnIndex("mwStatus"));
                String user_is_red_name_list = c.getString(c.getColumnIndex("user_is_red_name_list"));
                String avatar_verify = c.getString(c.getColumnIndex("avatar_verify"));
                String truenameverify = c.getString(c.getColumnIndex("truenameverify"));
                String nobility_level = c.getString(c.getColumnIndex("nobility_level"));
                String car_icon = c.getString(c.getColumnIndex("car_icon"));
                String system_accost_tag = c.getString(c.getColumnIndex("system_accost_tag"));
                String saccost_boy_replay = c.getString(c.getColumnIndex("saccost_boy_replay"));
                String saccost_girl_replay = c.getString(c.getColumnIndex("saccost_girl_replay"));
                String show_tree = c.getString(c.getColumnIndex("show_tree"));
                String msglist_hollow_show = c.getString(c.getColumnIndex("msglist_hollow_show"));
                String user_gender = c.getString(c.getColumnIndex("user_gender"));
                String isfollowed = c.getString(c.getColumnIndex("isfollowed"));
                String love_crystal_icon = c.getString(c.getColumnIndex("love_crystal_icon"));
                c.getString(c.getColumnIndex("marriage_icon"));
                c.getString(c.getColumnIndex("stone_icon"));
                c.getString(c.getColumnIndex("same_day_icon"));
                String love_looks_icon = c.getString(c.getColumnIndex("love_looks_icon"));

                String chatRoomType = c.getString(c.getColumnIndex("chatRoomType"));
                RecentMessage recentMessage = new RecentMessage(msgID, message, userid, showName, newNum, createTime, commType, distance, state, gender);
                recentMessage.setFileLength(fileLength);
                recentMessage.setGiftCancled(gift);
                recentMessage.setMsgSendType(sendType);
                recentMessage.setAccostText(accostText);
                recentMessage.setFromUserid(fromUserid);
                recentMessage.setLocalFileName(localFileName);
                recentMessage.setRemark(remarkName);
                recentMessage.setSystem_accost_tag(system_accost_tag);
                recentMessage.setSaccost_boy_replay(saccost_boy_replay);
                recentMessage.setSaccost_girl_replay(saccost_girl_replay);
                recentMessage.setFlag_top(topValue);
                recentMessage.setRoomID(roomID);
                recentMessage.setChatRoomType(chatRoomType);
                recentMessage.setIsatme(atme);
                recentMessage.setMwStatus(mwStatus);
                if (!TextUtils.isEmpty(userExt)) {
                    UserExt u = gsonParse.fromJson(userExt, UserExt.class);
                    recentMessage.setUserExt(u);
                }
                if (notCheckUserName || !StringUtil.stringEmpty(username)) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserid(userid);
                    userInfo.setRegistertime(StringUtil.cLong(registertime));
                    userInfo.setUsername(StringUtils.getNotNullString(username));
                    userInfo.setAvatar(avatar);
                    userInfo.setFriendly(friendly);
                    userInfo.setMsglist_redheart_show(msglist_redheart_show);
                    userInfo.setMsglist_friendly(msglist_friendly);
                    userInfo.setNickname(nickname);
                    userInfo.setLocation(location);
                    userInfo.setAvatar_verify(avatar_verify);
                    userInfo.setTruenameverify(truenameverify);
                    userInfo.setNobility_level(nobility_level);
                    userInfo.setCar_icon(car_icon);
                    userInfo.setIs_red_name_list(user_is_red_name_list);
                    userInfo.setShow_tree(show_tree);
                    userInfo.setGender(user_gender);
                    userInfo.setMsglist_hollow_show(msglist_hollow_show);
                    userInfo.setIsfollowed(isfollowed);
                    userInfo.setLove_crystal_icon(love_crystal_icon);
                    userInfo.setLove_looks_icon(love_looks_icon);
                    recentMessage.setUserInfo(userInfo);
                }
                recentMessage.setFlag(flag);
                // The LIMIT caps listUserIds at 50 ids, which keeps the linear contains check
                // small. commType 20 rows are skipped without claiming the userid.
                if (!listUserIds.contains(userid) && recentMessage.getCommType() != 20) {
                    listUserIds.add(userid);
                    if (StringUtils.isNotEmpty(recentMessage.getUserid()) || StringUtils.isNotEmpty(recentMessage.getRoomID())) {
                        list.add(recentMessage);
                    }
                }
            }
        } catch (Exception e) {
            // Returns the rows collected before any exception.
            BuglyHelper.postBusinessLogException("数据库", " getRecentMessageList 异常:" + e.getLocalizedMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        listUserIds.clear();
        return list;
    }

    /**
     * 根据用户ID获取最新消息实体
     *
     * @param uid
     * @return
     */
    public synchronized RecentMessage getRecentMessageByUserId(String uid) {
        // Takes the first row for the userid, with no flag or roomID filter and no ORDER BY. If an
        // exception is thrown after the RecentMessage is built, for example while parsing userExt,
        // the partly filled object is returned, and the report names only the uid. chatRoomType,
        // mwStatus and fileLength are not read here.
        RecentMessage recentMessage = null;

        Cursor c = null;
        String sql = "SELECT a.*,b.username,b.remarkName,b.remarkName, b.nickname, b.avatar,b.friendly,b.msglist_redheart_show,b.zhouxing "
                + "from " + TABLE_NAME
                + " a left join tab_user_detial b "
                + "on a.userid=b.userid where a.userid=?";
        try {
            c = recentMessageDBDao.rawQuery(sql, new String[]{String.valueOf(uid)});
            if (c != null && c.moveToFirst()) {
                String userid = c.getString(c.getColumnIndex("userid"));
                String showName = c.getString(c.getColumnIndex("showName"));
                String remarkName = c.getString(c.getColumnIndex("remarkName"));
                String msgID = c.getString(c.getColumnIndex("msgID"));
                String roomID = c.getString(c.getColumnIndex("roomID"));
                String atme = c.getString(c.getColumnIndex("isatme"));
                long createTime = c.getLong(c.getColumnIndex("createTime"));
                int newNum = c.getInt(c.getColumnIndex("newNum"));
                String message = c.getString(c.getColumnIndex("message"));
                int commType = c.getInt(c.getColumnIndex("commType"));
                int state = c.getInt(c.getColumnIndex("state"));
                double distance = c.getDouble(c.getColumnIndex("distance"));
                int flag = c.getInt(c.getColumnIndex("flag"));
                String nickname = c.getString(c.getColumnIndex("nickname"));
                String avatar = c.getString(c.getColumnIndex("avatar"));
                String friendly = c.getString(c.getColumnIndex("friendly"));
                String msglist_redheart_show = c.getString(c.getColumnIndex("msglist_redheart_show"));
                String username = c.getString(c.getColumnIndex("username"));
                String gender = c.getString(c.getColumnIndex("gender"));
                int top = c.getInt(c.getColumnIndex("top"));
                String gift = c.getString(c.getColumnIndex("giftCancled"));
                String sendType = c.getString(c.getColumnIndex("msgSendType"));
                String accostText = c.getString(c.getColumnIndex("accostText"));
                String fromUserid = c.getString(c.getColumnIndex("fromUserid"));
                String localFileName = c.getString(c.getColumnIndex("localFileName"));
                String userExt = c.getString(c.getColumnIndex("userExt"));
                String system_accost_tag = c.getString(c.getColumnIndex("system_accost_tag"));
                String saccost_boy_replay = c.getString(c.getColumnIndex("saccost_boy_replay"));
                String saccost_girl_replay = c.getString(c.getColumnIndex("saccost_girl_replay"));
                recentMessage = new RecentMessage(msgID, message, userid, showName, newNum, createTime, commType, distance, state, gender);
                recentMessage.setGiftCancled(gift);
                recentMessage.setMsgSendType(sendType);
                recentMessage.setAccostText(accostText);
                recentMessage.setFromUserid(fromUserid);
                recentMessage.setLocalFileName(localFileName);
                recentMessage.setRemark(remarkName);
                recentMessage.setFlag_top(top);
                recentMessage.setRoomID(roomID);
                recentMessage.setIsatme(atme);
                recentMessage.setSystem_accost_tag(system_accost_tag);
                recentMessage.setSaccost_boy_replay(saccost_boy_replay);
                recentMessage.setSaccost_girl_replay(saccost_girl_replay);
                if (!TextUtils.isEmpty(userExt)) {
                    UserExt u = gsonParse.fromJson(userExt, UserExt.class);
                    recentMessage.setUserExt(u);
                }
                if (!StringUtil.stringEmpty(username)) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserid(userid);
                    userInfo.setUsername(username);
                    userInfo.setAvatar(avatar);
                    userInfo.setFriendly(friendly);
                    userInfo.setMsglist_redheart_show(msglist_redheart_show);
                    userInfo.setNickname(nickname);
                    Gson gson = new Gson();
                    // This gson is a fresh local that shadows the field; a NULL zhouxing column
                    // gives a null list.
                    List<LiveZhouxing> zlist = gson.fromJson(c.getString(c.getColumnIndex("zhouxing")), new TypeToken<ArrayList<LiveZhouxing>>() {
                    }.getType());
                    userInfo.setZhouxing(zlist);
                    recentMessage.setUserInfo(userInfo);
                }
                recentMessage.setFlag(flag);
            }
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("数据库", "getRecentMessageByUserId 异常:" + uid);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return recentMessage;
    }

    /**
     * Returns the row with the highest _id for the room among those with commType below 3 or equal
     * to 6, 7, 8 or 10. LIMIT 1 makes the loop run at most once, and null means no such row or an
     * error. Example: if the latest row has commType 5, the most recent earlier row with, say,
     * commType 1 is returned instead.
     */
    public synchronized RecentMessage getRecentRoomMsgByID(String roomid) {
        RecentMessage item = null;
        Cursor c = null;
        String sql = "SELECT * from " + TABLE_NAME + " where roomID=?"
                + " and (commType<3 or commType=6 or commType=7 or commType=8 or commType=10) order by _id desc limit 1";
        try {
            c = recentMessageDBDao.rawQuery(sql, new String[]{String.valueOf(roomid)});
            while (c != null && c.moveToNext()) {
                String userid = c.getString(c.getColumnIndex("userid"));
                String showName = c.getString(c.getColumnIndex("showName"));
                String msgID = c.getString(c.getColumnIndex("msgID"));
                String roomID = c.getString(c.getColumnIndex("roomID"));
                String atme = c.getString(c.getColumnIndex("isatme"));
                long createTime = c.getLong(c.getColumnIndex("createTime"));
                int newNum = c.getInt(c.getColumnIndex("newNum"));
                String message = c.getString(c.getColumnIndex("message"));
                int commType = c.getInt(c.getColumnIndex("commType"));
                int state = c.getInt(c.getColumnIndex("state"));
                double distance = c.getDouble(c.getColumnIndex("distance"));
                String gender = c.getString(c.getColumnIndex("gender"));
                int topValue = c.getInt(c.getColumnIndex("top"));
                long fileLength = c.getLong(c.getColumnIndex("fileLength"));
                String userExt = c.getString(c.getColumnIndex("userExt"));
                String fromUserid = c.getString(c.getColumnIndex("fromUserid"));

                String chatRoomType = c.getString(c.getColumnIndex("chatRoomType"));
                item = new RecentMessage(msgID, message, userid, showName, newNum, createTime, commType, distance, state, gender);
                item.setRoomID(roomID);
                // The logged-in user's own family room is reported with chatRoomType 'myfamily',
                // replacing the stored type; any other room keeps the stored value.
                if (StringUtils.isNotEmpty(roomID) && roomID.equals(ApplicationBase.getUserFamilyRoomid()) ){
                    item.setChatRoomType("myfamily");
                }else {
                    item.setChatRoomType(chatRoomType);
                }
                item.setFromUserid(fromUserid);
                item.setIsatme(atme);
                item.setFlag_top(topValue);
                item.setFileLength(fileLength);
                if (!TextUtils.isEmpty(userExt)) {
                    // Parsed with the field gson here, while the private-chat readers use
                    // gsonParse.
                    UserExt u = gson.fromJson(userExt, UserExt.class);
                    item.setUserExt(u);
                }
            }
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("数据库", "getRecentRoomMsgByID 查询异常" + e.getLocalizedMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return item;
    }

    /**
     * Same filter and fields as getRecentRoomMsgByID, but it always returns the stored
     * chatRoomType, without the 'myfamily' substitution.
     */
    public synchronized RecentMessage getRecentRoomMsgWithTips(String roomid){
        RecentMessage item = null;
        Cursor c = null;
        String sql = "SELECT * from " + TABLE_NAME + " where roomID=? and (commType<3 or commType=6 or commType=8 or commType=7 or commType=10) order by _id desc limit 1";
        try {
            c = recentMessageDBDao.rawQuery(sql, new String[]{String.valueOf(roomid)});
            while (c != null && c.moveToNext()) {
                String userid = c.getString(c.getColumnIndex("userid"));
                String showName = c.getString(c.getColumnIndex("showName"));
                String msgID = c.getString(c.getColumnIndex("msgID"));
                String roomID = c.getString(c.getColumnIndex("roomID"));
                String atme = c.getString(c.getColumnIndex("isatme"));
                long createTime = c.getLong(c.getColumnIndex("createTime"));
                int newNum = c.getInt(c.getColumnIndex("newNum"));
                String message = c.getString(c.getColumnIndex("message"));
                int commType = c.getInt(c.getColumnIndex("commType"));
                int state = c.getInt(c.getColumnIndex("state"));
                double distance = c.getDouble(c.getColumnIndex("distance"));
                String gender = c.getString(c.getColumnIndex("gender"));
                int topValue = c.getInt(c.getColumnIndex("top"));
                long fileLength = c.getLong(c.getColumnIndex("fileLength"));
                String userExt = c.getString(c.getColumnIndex("userExt"));
                String fromUserid = c.getString(c.getColumnIndex("fromUserid"));

                String chatRoomType = c.getString(c.getColumnIndex("chatRoomType"));
                item = new RecentMessage(msgID, message, userid, showName, newNum, createTime, commType, distance, state, gender);
                item.setRoomID(roomID);
                item.setChatRoomType(chatRoomType);
                item.setFromUserid(fromUserid);
                item.setIsatme(atme);
                item.setFlag_top(topValue);
                item.setFileLength(fileLength);
                if (!TextUtils.isEmpty(userExt)) {
                    UserExt u = gson.fromJson(userExt, UserExt.class);
                    item.setUserExt(u);
                }
            }
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("数据库", "getRecentRoomMsgByID 查询异常" + e.getLocalizedMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return item;
    }

    /**
     * 保存消息
     *
     * @param recentMessage
     */
    public synchronized boolean save(RecentMessage recentMessage) {
        // Routes by roomID: when StringUtil.stringEmpty reports it empty, the message merges by
        // userid, and anything else merges by roomID. The room path zeroes newNum on the caller's
        // object before merging, so the caller's message changes too. Returns false for null and
        // otherwise whatever insertOrUpdateByLongId returns.
        if (recentMessage == null) {
            return false;
        }
        RensaVioLog.d(TAG, "save_recentMessage==" + recentMessage.toString());
        if (StringUtil.stringEmpty(recentMessage.getRoomID())) { //插入或修改单个会话
            // insertOrUpdateByLongId receives the merged entity, so a stored row found during the
            // merge carries its existing unreplaced values, such as top and gender, into that
            // call.
            return recentMessageDBDao.insertOrUpdateByLongId(converRecentMessageInsertOrUpdate(recentMessage,1));
        } else {
            recentMessage.setNewNum(0);
            return recentMessageDBDao.insertOrUpdateByLongId(converRecentMessageInsertOrUpdate(recentMessage,2));
        }
    }

    /**
     * 保存消息
     *
     * @param recentMessage
     */
    public synchronized boolean saveNet(RecentMessage recentMessage) {
        // Same routing as save but merges with converRecentMessageInsertOrUpdateNet, so the
        // message's flag_top replaces the stored pin state instead of the row keeping it.
        if (recentMessage == null) {
            return false;
        }
        RensaVioLog.d(TAG, "save_recentMessage==" + recentMessage.toString());
        if (StringUtil.stringEmpty(recentMessage.getRoomID())) { //插入或修改单个会话
            return recentMessageDBDao.insertOrUpdateByLongId(converRecentMessageInsertOrUpdateNet(recentMessage,1));
        } else {
            recentMessage.setNewNum(0);
            return recentMessageDBDao.insertOrUpdateByLongId(converRecentMessageInsertOrUpdateNet(recentMessage,2));
        }
    }

    /**
     * 添加新消息条数
     *
     * @param recentMessage
     * @param values
     */
    private void setNew(RecentMessage recentMessage, ContentValues values) {
        // Same rule as update for non-negative counts, but a negative count writes 0 instead of
        // leaving the value alone. Example: -2 writes 0, 4 with roomID '' writes 4, and 4 with
        // roomID 'r1' writes 0.
        if (recentMessage.getNewNum() >= 0) {
            if (TextUtils.isEmpty(recentMessage.getRoomID())) {
                values.put("newNum", recentMessage.getNewNum());
            } else {
                values.put("newNum", 0);
            }
        } else {
            values.put("newNum", 0);
        }
    }


    /**
     * 设置置顶
     *
     * @param userId
     * @return
     */
    public synchronized boolean updateTop(String userId, int top) {
        // The pin value set here is kept by save, which copies the stored top back into the
        // message, but saveNet replaces it with the message's flag_top.
        return recentMessageDBDao.updateTop(userId, top);
    }

    public synchronized boolean updateTopByRoomID(String roomid, int top) {
        return recentMessageDBDao.updateTopByRoomID(roomid, top);
    }


    public synchronized boolean updateTopByMsgID(String msgID, int top) {
        return recentMessageDBDao.updateTopByMsgID(msgID, top);
    }

    /**
     * 清空群消息数量
     *
     * @param roomID
     */
    public synchronized boolean updateRoomNewNum(String roomID) {
        return recentMessageDBDao.updateRoomNewNum(roomID);
    }


    /**
     * 搜索最新消息用
     *
     * @param field
     * @return
     */
    public synchronized List<SearchMsgItemInfoBean> getSearchRecentmsgInfoList(String field) {
        // Returns userid, nickname, avatar and remarkName for every private-chat row regardless of
        // flag, newest createTime first. field is not used in the SQL; it is copied unchanged onto
        // each bean. There is no catch block, so errors propagate after the cursor closes.
        List<SearchMsgItemInfoBean> list = new ArrayList<>();
        String sql = "";
        sql = "SELECT a.userid,b.nickname, b.avatar,b.remarkName from " + TABLE_NAME + " a left join tab_user_detial b on a.userid=b.userid "
                + "where a.roomID='' order by a.createTime DESC ";
        Cursor c = null;
        try {
            c = recentMessageDBDao.rawQuery(sql,null);
            while (c != null && c.moveToNext()) {
                SearchMsgItemInfoBean bean = new SearchMsgItemInfoBean();
                bean.setUserid(c.getString(c.getColumnIndex("userid")));
                bean.setAvatar(c.getString(c.getColumnIndex("avatar")));
                bean.setNickname(c.getString(c.getColumnIndex("nickname")));
                bean.setRemarkName(c.getString(c.getColumnIndex("remarkName")));
                bean.setSearchField(field);
                list.add(bean);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * 获取未读消息数（按用户）
     *
     * @return
     */
    public HashMap<String, Integer> getRecentMessageListUnRead() {
        // Maps each visible private-chat userid to its unread count, skipping commType 20 rows and
        // empty userids. If a userid has more than one row, the one read last wins because put
        // replaces the earlier value. On error the map holds the rows read so far.
        Cursor c = null;
        HashMap<String, Integer> maps = new HashMap<>();
        String sql = "select newNum,userid,commType from tab_recent_message where flag=0 and roomID='' and newNum>0";
        try {
            c = recentMessageDBDao.rawQuery(sql,null);
            while (c != null && c.moveToNext()) {
                String userid = c.getString(c.getColumnIndex("userid"));
                int newNum = c.getInt(c.getColumnIndex("newNum"));
                int commType = c.getInt(c.getColumnIndex("commType"));
                if (commType != 20 && StringUtils.isNotEmpty(userid)) {
                    maps.put(userid, newNum);
                }
            }
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("数据库", " getRecentMessageListUnread 异常:" + e.getLocalizedMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return maps;
    }
}
