/*
 * Keeps the per-user blacklist of user ids and the time each was added. getInstance holds one
 * BlcakDao per current user database and always builds a new BlcakDBDao on the file named from the
 * userid plus "_users.db". Insert, delete and single lookups delegate to that static BlcakDBDao.
 * selectBlcakUsers runs its own join through the same object to pair blacklist rows with profile
 * columns from tab_user_detial. The table layout is given by CREATE_TAB_USER_BLACK_SQL.
 */
package com.obdario.user.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.dao.BlcakDBDao;
import com.rensavio.android.data.db.table.entity.BlackUserEntity;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.db.DBManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 黑名单数据操作
 *
 */
public class BlcakDao extends BaseDao {

    /**
     * 创建黑名单表的SQL
     */
    public final static String CREATE_TAB_USER_BLACK_SQL = "CREATE TABLE IF NOT EXISTS tab_user_black (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +//自增主键
            "userid text," +//用户id
            "datetime text);";//加入黑名单时间
    /**
     * 黑名单表名
     */
    public final static String TABLE_NAME = "tab_user_black";

    /**
     * 构造方法传入上下文、打开了数据库的SQLiteDatabase对象
     */
    public BlcakDao(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    /**
     * 单例模式
     */
    public static BlcakDao blcakDao = null;
    /**
     * Static and shared: every BlcakDao instance uses the BlcakDBDao set by the latest getInstance
     * call, and it is null after a failed call.
     */
    public static BlcakDBDao blcakDBDao = null;
    /**
     * Guards getInstance only; the data methods rely on synchronized instead.
     */
    public static Lock lock = new ReentrantLock();

    public static BlcakDao getInstance(String userid) {
        // The lock covers both checking the instance and replacing blcakDBDao. An exception is
        // only printed, and null is returned.
        lock.lock();
        try {
            if (blcakDao == null) {
                blcakDao = new BlcakDao(DBManager.getInstant().getUserDb(userid), ApplicationBase.ctx);
            } else {
                if (blcakDao.db != DBManager.getInstant().getUserDb(userid)) {
                    blcakDao = new BlcakDao(DBManager.getInstant().getUserDb(userid), ApplicationBase.ctx);
                }
            }
            // Rebuilt on every call, even when the BlcakDao instance is kept.
            blcakDBDao = new BlcakDBDao(userid + "_users.db");
        } catch (Exception e) {
            e.printStackTrace();
            blcakDao = null;
            blcakDBDao = null;
        }
        lock.unlock();


        // Null after a caught exception, so callers must check before use.
        return blcakDao;
    }

    /**
     * 向黑名单表插入新加入黑名单的用户信息
     *
     * @param userid   用户id
     * @param datetime 加入黑名单时间
     */
    public synchronized boolean insertBlackUser(String userid, String datetime) {
        // 1、构造待插入的数据
        BlackUserEntity blackUserEntity = new BlackUserEntity();
        // datetime is stored as given, so its text format decides the order selectBlcakUsers
        // returns.
        blackUserEntity.setUserid(userid);
        blackUserEntity.setDatetime(datetime);
        // 2、执行插入
        return blcakDBDao.insertBlackUser(blackUserEntity);

    }

    /**
     * 从黑名单表删除用户信息
     *
     * @param userid 用户id
     */
    public synchronized boolean deleteBlcakUser(String userid) {
        // Like the other instance methods it is synchronized on this instance, which serializes
        // calls only through the same BlcakDao object.
        return blcakDBDao.deleteBlcakUser(userid);
    }

    /**
     * 获取黑名单用户列表
     *
     * @return 黑名单用户列表
     */
    public synchronized ArrayList<UserBaseInfo> selectBlcakUsers() {
        // The list is never null: a null cursor or no rows gives an empty list.
        ArrayList<UserBaseInfo> tempList = new ArrayList<>();
        // The left join keeps every blacklist row. u's columns, b.datetime and b.userid are selected,
        // so an entry with no tab_user_detial row keeps its userid but has null profile fields. datetime
        // is text, so rows are ordered by string comparison.
        String sql = "select u.* ,b.datetime ,b.userid as blackuserid from tab_user_black as b left join tab_user_detial as u " +
                "on u.userid = b.userid order by b.datetime desc";
        Cursor cursor = blcakDBDao.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                UserBaseInfo user = new UserBaseInfo();
                // userid comes from the blackuserid alias of b.userid, because u.userid is null
                // when no profile row matches.
                user.setUserid(cursor.getString(cursor
                        .getColumnIndex("blackuserid")));
                user.setNickname(cursor
                        .getString(cursor.getColumnIndex("nickname")));
                user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                user.setSigntext(cursor.getString(cursor.getColumnIndex("signtext")));
                user.setRemark(cursor.getString(cursor.getColumnIndex("remarkName")));
                user.setAge(cursor.getString(cursor.getColumnIndex("age")));
                user.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                user.setSignsound(cursor.getString(cursor.getColumnIndex("signsound")));
                user.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
                // dateline holds the time the user was blacklisted, taken from b.datetime.
                user.setDateline(cursor.getString(cursor.getColumnIndex("datetime")));
                user.setSignsoundtime(cursor.getString(cursor.getColumnIndex("signsoundtime")));
                tempList.add(user);
            }
            cursor.close();
        }
        return tempList;
    }

    /**
     * 查询该userid是否在黑名单
     *
     * @param userid 用户id
     * @return true:在黑名单中，false:不在黑名单中
     */
    public synchronized boolean selectBlcakUser(String userid) {
        return blcakDBDao.selectBlcakUser(userid);
    }
}
