/*
 * Stores and reads string values, mostly JSON, by key through the AppCacheDBDao singleton. It
 * offers fixed keys for the chat room list, CCC data and message list configuration, plus generic
 * put and get. getInstance keeps one AppCacheDao per user database, and every construction
 * refreshes the static appCacheDBDao that all instances share. Writes skip empty input rather than
 * storing it.
 */
package com.obdario.user.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.db.DBManager;
import com.obdario.control.init.ApplicationBase;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 应用缓存数据库操作类
 *
 */

public class AppCacheDao extends BaseDao {
    public static final String TAG = "AppCacheDao";
    public final static String TABLE_NAME = "tab_app_cache";

    private static AppCacheDBDao appCacheDBDao;

    /**
     * 构造方法传入上下文、打开了数据库的SQLiteDatabase对象
     */
    public AppCacheDao(SQLiteDatabase db, Context context) {
        super(db, context);
        // The field is static, so every AppCacheDao instance, including one obtained earlier, uses
        // whatever this latest assignment set.
        appCacheDBDao = AppCacheDBDao.getInstance();
    }

    /**
     * 单例模式
     */
    public static AppCacheDao appCacheDao = null;
    public static Lock lock = new ReentrantLock();

    public static AppCacheDao getInstance(String userid) {

        lock.lock();
        try {
            if (appCacheDao == null) {
                appCacheDao = new AppCacheDao(DBManager.getInstant().getUserDb(userid), ApplicationBase.ctx);
            } else {
                // The databases are compared by reference: when DBManager returns a different
                // database object, as for another userid, a new instance replaces the cached one.
                if (appCacheDao.db != DBManager.getInstant().getUserDb(userid)) {
                    appCacheDao = new AppCacheDao(DBManager.getInstant().getUserDb(userid), ApplicationBase.ctx);
                }
            }
        } catch (Exception e) {
            // Failures are rethrown unchecked, and the finally block still releases the lock.
            throw new RuntimeException(e);
        } finally {
            lock.unlock();
        }
        return appCacheDao;
    }

    /**
     * 获取聊天室列表返回JSON数据
     *
     * @return 聊天室列表返回的JSON数据
     */
    public String getChatroomList() {
        // get("KEY_ROOM_LIST_PARMEAR") reads the same entry, since both go through
        // getCacheJsonByKey.
        return appCacheDBDao.getCacheJsonByKey("KEY_ROOM_LIST_PARMEAR");
    }

    /**
     * 保存聊天室列表返回的json数据
     *
     * @param chatroom_list 聊天室列表返回的json数据
     */
    public boolean addOrUpdateChatroomList(String chatroom_list) {
        ContentValues cv = new ContentValues();
        // A null or empty list is not written, so the previously cached value stays and false is
        // returned.
        if (!TextUtils.isEmpty(chatroom_list)) {
            appCacheDBDao.addOrUpdate("KEY_ROOM_LIST_PARMEAR", chatroom_list);
            return true;
        }
        return false;
    }

    /**
     * 保存CCC数据的json数据
     *
     * @param ccc_data CCC数据
     */
    public boolean addOrUpdateCccData(String ccc_data) {
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(ccc_data)) {
            appCacheDBDao.addOrUpdate("KEY_CCC_PARMEAR", ccc_data);
            return true;
        }
        return false;
    }

    /**
     * 获取CCC数据
     *
     * @return CCC数据
     */
    public String getCccData() {
        return appCacheDBDao.getCacheJsonByKey("KEY_CCC_PARMEAR");

    }

    /**
     * 保存消息列表界面配置信息的json数据
     *
     * @param msgListCfgdata 消息列表界面配置信息的json
     */
    public boolean addOrUpdateMsgListCfgData(String msgListCfgdata) {
        if (!TextUtils.isEmpty(msgListCfgdata)) {
            appCacheDBDao.addOrUpdate("KEY_MSG_LIST_CFG_PARMEAR", msgListCfgdata);
            return true;
        }
        return false;
    }

    /**
     * 获取消息列表界面配置信息数据
     *
     * @return 消息列表界面配置信息数据
     */
    public String getMsgListCfgData() {
        return appCacheDBDao.getCacheJsonByKey("KEY_MSG_LIST_CFG_PARMEAR");
    }

    /**
     * 保存KEY VALUE
     *
     * @param key   保存的key
     * @param value 保存的value
     */
    public void put(String key, String value) {
        // Both key and value must be non-empty; otherwise the call does nothing and reports
        // nothing.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            appCacheDBDao.addOrUpdate(key, value);
        }
    }

    public String get(String key) {
        // An empty or null key returns "" without querying.
        if (!TextUtils.isEmpty(key)) {
            return appCacheDBDao.getCacheJsonByKey(key);
        }
        return "";
    }
}
