/*
 * Holds guard records for the current account. Each row stores a user's display and guard fields
 * together with relation_userid, and insert, delete and select all key on relation_userid.
 * getInstance must run first: it keeps or replaces the shared instance for the account database
 * and builds a new static UserGuardDBDao that the other methods use. converUserGuardInfo and
 * converUserGuardEntity copy the same field set in opposite directions, so a record read back
 * matches what was written. The public database methods are synchronized on the instance, and the
 * static lock is only taken in getInstance.
 */
package com.obdario.user.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.dao.UserGuardDBDao;
import com.rensavio.android.data.db.table.entity.UserGuardEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.db.DBManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserGuardInfo;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 守护数据库管理类
 *
 */
public class UserGuardDao extends BaseDao {
    /**
     * Static and private; replaced on every getInstance call and set to null if that call throws.
     */
    private static UserGuardDBDao guardDBDao;

    /**
     * Every column is text. relation_userid is the column the insert, delete and select methods
     * key on.
     */
    public static final String TABLE_NAME = "tab_user_guard";
    //创建tab_user_guard表的语句
    public static final String CREATE_TAB_USER_GUARD_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "userid text," +
            "avatar text," +
            "username text," +
            "nickname text," +
            "k_word text," +
            "friendly text," +
            "is_angel text," +
            "watch_type text," +
            "watch_honor_level text," +
            "watch_honor text," +
            "watch_name text," +
            "anonymity text," +
            "relation_userid text);";

    public static UserGuardDao userGuardDao = null;

    public UserGuardDao(SQLiteDatabase db, Context mContext) {
        super(db, mContext);
    }

    public static Lock lock = new ReentrantLock();

    /**
     * Rebuilds the instance when DBManager returns a different SQLiteDatabase object for userid.
     * The guard DB DAO is always rebuilt for the file userid followed by "_users.db". If anything
     * throws, null is returned.
     */
    public static UserGuardDao getInstance(String userid) {
        lock.lock();
        try {
            if (userGuardDao == null) {
                userGuardDao = new UserGuardDao(DBManager.getInstant().getUserDb(userid), ApplicationBase.ctx);
            } else {
                if (userGuardDao.db != DBManager.getInstant().getUserDb(userid)) {//用户账户切换
                    userGuardDao = new UserGuardDao(DBManager.getInstant().getUserDb(userid), ApplicationBase.ctx);
                }
            }
            guardDBDao = new UserGuardDBDao(userid + "_users.db");
        } catch (Exception e) {
            e.printStackTrace();
            userGuardDao = null;
            guardDBDao = null;
        }
        lock.unlock();
        return userGuardDao;
    }

    public ArrayList<UserGuardInfo> converUserGuardInfoList(ArrayList<UserGuardEntity> infoList ){
        ArrayList<UserGuardInfo> userGuardInfos = new ArrayList<UserGuardInfo>();
        // A null or empty input gives an empty list. Otherwise order is kept, one converted item
        // per entity.
        if (CheckUtils.isNotEmpty(infoList)){
            for (UserGuardEntity userGuardEntity:infoList) {
                userGuardInfos.add(converUserGuardEntity(userGuardEntity));
            }
        }
        return userGuardInfos;
    }

    /*UserGuardInfo表关系转成守护表*/
    public UserGuardEntity converUserGuardInfo(UserGuardInfo info){
        // info must not be null, since its getters are called directly. The first seven fields are
        // copied even when empty or null.
        UserGuardEntity guardEntity = new UserGuardEntity();
        guardEntity.setAvatar(info.getAvatar());
        guardEntity.setUserid(info.getUserid());
        guardEntity.setUsername(info.getUsername());
        guardEntity.setNickname(info.getNickname());
        guardEntity.setFriendly(info.getFriendly());
        guardEntity.setK_word(info.getK_word());
        guardEntity.setIs_angel(info.getIs_angel());
        // The four watch fields and anonymity are copied only when non-empty. For example, an
        // empty watch_name leaves the entity's own value from its constructor.
        if (!StringUtil.StringEmpty(info.getWatch_type())) {
            guardEntity.setWatch_type(info.getWatch_type());
        }
        if (!StringUtil.StringEmpty(info.getWatch_honor_level())) {
            guardEntity.setWatch_honor_level(info.getWatch_honor_level());
        }
        if (!StringUtil.StringEmpty(info.getWatch_honor())) {
            guardEntity.setWatch_honor(info.getWatch_honor());
        }
        if (!StringUtil.StringEmpty(info.getWatch_name())) {
            guardEntity.setWatch_name(info.getWatch_name());
        }
        if (!StringUtil.stringEmpty(info.getAnonymity())){
            guardEntity.setAnonymity(info.getAnonymity());
        }
        return guardEntity;
    }

    public UserGuardInfo converUserGuardEntity(UserGuardEntity info){
        // Mirror of converUserGuardInfo, with the same rule: seven fields always, and the watch
        // fields and anonymity only when non-empty. info must not be null.
        UserGuardInfo guardEntity = new UserGuardInfo();
        guardEntity.setAvatar(info.getAvatar());
        guardEntity.setUserid(info.getUserid());
        guardEntity.setUsername(info.getUsername());
        guardEntity.setNickname(info.getNickname());
        guardEntity.setFriendly(info.getFriendly());
        guardEntity.setK_word(info.getK_word());
        guardEntity.setIs_angel(info.getIs_angel());
        if (!StringUtil.StringEmpty(info.getWatch_type())) {
            guardEntity.setWatch_type(info.getWatch_type());
        }
        if (!StringUtil.StringEmpty(info.getWatch_honor_level())) {
            guardEntity.setWatch_honor_level(info.getWatch_honor_level());
        }
        if (!StringUtil.StringEmpty(info.getWatch_honor())) {
            guardEntity.setWatch_honor(info.getWatch_honor());
        }
        if (!StringUtil.StringEmpty(info.getWatch_name())) {
            guardEntity.setWatch_name(info.getWatch_name());
        }
        if (!StringUtil.stringEmpty(info.getAnonymity())){
            guardEntity.setAnonymity(info.getAnonymity());
        }
        return guardEntity;
    }


    /**
     * 插入守护推送数据
     *
     * @param relation_userid
     * @param info
     * @return
     */
    public synchronized boolean insertGuardUser(String relation_userid, final UserGuardInfo info) {
        // The relation_userid is passed apart from the converted info, and it is the value the
        // delete and select methods look rows up by.
        return guardDBDao.insertGuardUser(relation_userid,converUserGuardInfo(info));
    }

    /**
     * 删除守护用户
     *
     * @param relation_userid
     * @return
     */
    public synchronized boolean deleteGuardUser(String relation_userid) {
        // Returns the DB DAO's result for removing the rows of this relation_userid.
        return guardDBDao.deleteGuardUser(relation_userid);
    }

    /**
     * 查询守护用户
     *
     * @param relation_userid
     * @return
     */
    public synchronized ArrayList<UserGuardInfo> selectGuardUsers(String relation_userid) {
        // The DB DAO's list is converted in order. A null or empty list gives an empty result,
        // never null.
        return converUserGuardInfoList(guardDBDao.selectGuardUsers(relation_userid)) ;
    }
}
