/*
 * Handles a per-account table of message settings, where each row has userid, islock and
 * unlockNum. getInstance keeps or replaces the shared instance when DBManager gives a different
 * database object for the user. On every call it also builds a new static UserConfigDBDao for
 * userid plus "_users.db", which all the other methods use. Those methods are synchronized on the
 * instance and do not take the static lock.
 */
package com.obdario.user.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.dao.UserConfigDBDao;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.db.DBManager;
import com.obdario.control.init.ApplicationBase;

import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UserConfigDao extends BaseDao {
    public static final String TABLE_NAME = "tab_user_msg_config";
    //创建tab_user_msg_config表的语句
    public static final String CREATE_TAB_USER_LOGIN_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "userid text," +
            "islock text," +
            "unlockNum text);";
    /**
     * Both fields are static and both are cleared to null if getInstance throws.
     */
    public static UserConfigDao userConfigDao = null;
    public static UserConfigDBDao userConfigDBDao = null;

    public UserConfigDao(SQLiteDatabase db, Context mContext) {
        super(db, mContext);
    }

    public static Lock lock = new ReentrantLock();

    /**
     * The database check compares references, so the same object keeps the current instance. A
     * failure returns null.
     */
    public static UserConfigDao getInstance(String userid) {

        lock.lock();
        try {
            if (userConfigDao == null) {
                userConfigDao = new UserConfigDao(DBManager.getInstant().getUserDb(userid), ApplicationBase.ctx);
            } else {
                if (userConfigDao.db != DBManager.getInstant().getUserDb(userid)) {//用户账户切换
                    userConfigDao = new UserConfigDao(DBManager.getInstant().getUserDb(userid), ApplicationBase.ctx);
                }
            }
            // Built from the user id, e.g. userid "123" gives "123_users.db".
            userConfigDBDao = new UserConfigDBDao(userid + "_users.db");
        } catch (Exception e) {
            e.printStackTrace();
            userConfigDao = null;
            userConfigDBDao = null;
        }
        lock.unlock();
        return userConfigDao;
    }

    /**
     * 增加unlock的配置
     */
    public synchronized boolean addUserMsgUnlockConfig(String userid, String islock, String unlocknum) {
        try {
            // Any exception here is swallowed and reported as false.
            return userConfigDBDao.addUserMsgUnlockConfig(userid, islock, unlocknum);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 更新unlock配置
     */
    public synchronized boolean updateUserMsgConfig(String userid, String islock, String unlocknum) {
        return userConfigDBDao.updateUserMsgConfig(userid, islock, unlocknum);
    }

    public synchronized boolean updateUserMsgUnlockConfig(String islock, String userid) {
        // Callers pass islock first, and it is forwarded to the DB DAO with userid first.
        return userConfigDBDao.updateUserMsgUnlockConfig(userid, islock);
    }

    /**
     * 根据userid获取用户信息
     *
     * @param userid
     * @return
     */
    public synchronized Map<String, String> selectUserInfoById(String userid) {
        // Returns the DB DAO's map as it comes.
        return userConfigDBDao.selectUserInfoById(userid);
    }
}
