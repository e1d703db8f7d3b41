/*
 * Stores, for the logged-in account, a table of user ids each paired with a firstLetter value, and
 * joins it with tab_user_detial to build UserBaseInfo objects. getInstance has to run first: it
 * keeps or replaces the shared instance for the account's database and builds a new static
 * FriendNewDBDao for the file userid plus "_users.db". Every query and write below goes through
 * that DB DAO. The public methods that reach it hold the static ReentrantLock and are also
 * synchronized on the instance.
 */
package com.obdario.user.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rensavio.android.data.db.table.dao.FriendNewDBDao;
import com.rensavio.android.data.db.table.entity.FriendNewEntity;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.db.DBManager;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.FriendNewBean;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FriendNewDao extends BaseDao {

    /**
     * Besides naming the created table, this name is put into the join queries below, which match
     * it to tab_user_detial on userid. The schema sets no unique constraint on userid.
     */
    public static final String TABLE_NAME = "tab_friend_new";
    //创建tab_friend_new表的语句
    public static final String CREATE_TAB_FRIEND_NEW_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "userid text," +
            "firstLetter text);";

    /**
     * Shared instance handed out by getInstance; it is replaced, not changed in place, when the
     * account database differs.
     */
    public static FriendNewDao friendNewDao = null;
    /**
     * Static, so all instances share it. getInstance replaces it on every call, even when
     * friendNewDao is kept.
     */
    public static FriendNewDBDao friendNewDBDao = null;

    public FriendNewDao(SQLiteDatabase db, Context mContext) {
        super(db, mContext);
    }

    /**
     * One lock for the whole class, taken by getInstance and by each public method that uses
     * friendNewDBDao. It has to be reentrant because insertOrUpdateFriendNewBean holds it while
     * calling selectUser, which locks it again.
     */
    public static Lock lock = new ReentrantLock();

    /**
     * Returns the shared instance. A new one is built when DBManager hands back a different
     * SQLiteDatabase object for userid, as happens after an account switch. The check compares
     * references, so the same object keeps the old instance. If anything throws, null is returned.
     */
    public static FriendNewDao getInstance(String userid) {
        lock.lock();
        try {
            if (friendNewDao == null) {
                friendNewDao = new FriendNewDao(DBManager.getInstant().getUserDb(userid), ApplicationBase.ctx);
            } else {
                if (friendNewDao.db != DBManager.getInstant().getUserDb(userid)) {//用户账户切换
                    friendNewDao = new FriendNewDao(DBManager.getInstant().getUserDb(userid), ApplicationBase.ctx);
                }
            }

            // Built from the user id alone, e.g. userid "123" gives the file "123_users.db".
            friendNewDBDao = new FriendNewDBDao(userid + "_users.db");
        } catch (Exception e) {
            e.printStackTrace();
            friendNewDao = null;
            friendNewDBDao = null;
        }
        lock.unlock();
        return friendNewDao;
    }

    /**
     * userid是否存在
     *
     * @param userid
     * @return
     */
    public synchronized boolean selectUser(String userid) {
        lock.lock();
        try {
            return friendNewDBDao.selectUser(userid);
        } finally {
            lock.unlock();
        }
    }

    /**
     * 插入或更新firstLetter
     *
     * @param bean
     * @return
     */
    public synchronized boolean insertOrUpdateFriendNewBean(FriendNewBean bean) {
        lock.lock();
        try {
            // A null bean or an empty userid skips the database and reaches the final return
            // false.
            if (bean != null && !TextUtils.isEmpty(bean.getUserid())) {
                // An existing row for the userid gets its firstLetter updated, otherwise a row is
                // inserted. Saving userid "u1" twice therefore inserts once, then updates.
                if (selectUser(bean.getUserid())) {
                    return updateFirstLetter(bean);
                } else {
                    return insertUserid(bean);
                }
            }
        } catch (Exception e) {
            // Any exception from the lookup or the write is reported as false. The finally block
            // still releases the lock.
            return false;
        } finally {
            lock.unlock();
        }
        // Reached only when the bean or its userid failed the check above.
        return false;
    }

    public synchronized int deleteAll() {
        lock.lock();
        try {
            // Returns the row count the DB DAO reports for the delete.
            return friendNewDBDao.deleteAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 插入记录
     *
     * @param bean
     * @return
     */
    private synchronized boolean insertUserid(FriendNewBean bean) {
        // Only called from insertOrUpdateFriendNewBean, which already holds the lock. A result of
        // 0 or less counts as failure.
        long result = friendNewDBDao.insertOrReplace(converFriendNewBean(bean));
        return result > 0;
    }

    /**
     * 根据userid删除
     *
     * @param userid
     * @return
     */
    public synchronized boolean delByUserid(String userid) {
        // The empty check runs before locking, so an empty userid returns false without waiting on
        // the lock.
        if (TextUtils.isEmpty(userid)) {
            return false;
        }
        lock.lock();
        try {
            return friendNewDBDao.delByUserid(userid);
        } finally {
            lock.unlock();
        }
    }

    public FriendNewEntity converFriendNewBean(FriendNewBean bean) {
        // Null in gives null out. Only userid and firstLetter are copied to the entity.
        if (bean == null) return null;
        FriendNewEntity friendNewEntity = new FriendNewEntity();
        friendNewEntity.setFirstLetter(bean.getFirstLetter());
        friendNewEntity.setUserid(bean.getUserid());
        return friendNewEntity;
    }

    /**
     * 更新firstLetter
     *
     * @param bean
     * @return
     */
    private synchronized boolean updateFirstLetter(FriendNewBean bean) {
        // Only called from insertOrUpdateFriendNewBean, under the lock, after selectUser found the
        // userid.
        return friendNewDBDao.updateFirstLetter(converFriendNewBean(bean));
    }

    public synchronized ArrayList<UserBaseInfo> getUserBaseInfollist() {
        // The left join keeps every row of this table even when tab_user_detial has no match. Such
        // a row's detail columns read back as null.
        String sql = "select * from " + TABLE_NAME + " left join tab_user_detial on " + TABLE_NAME + ".userid = tab_user_detial.userid;";
        ArrayList<UserBaseInfo> userBaseInfos;
        Cursor cursor = null;
        lock.lock();
        try {
            // The cursor is opened while the lock is held and closed in finally, whether the loop
            // ends or throws.
            cursor = friendNewDBDao.rawQuery(sql, null);
            userBaseInfos = new ArrayList<>();
            // A null cursor leaves the list empty rather than null.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    UserBaseInfo userBaseInfo = new UserBaseInfo();
                    userBaseInfo.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                    userBaseInfo.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                    userBaseInfo.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                    userBaseInfo.setSigntext(cursor.getString(cursor.getColumnIndex("signtext")));
                    userBaseInfo.setRemark(cursor.getString(cursor.getColumnIndex("remarkName")));
                    userBaseInfo.setAge(cursor.getString(cursor.getColumnIndex("age")));
                    userBaseInfo.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                    userBaseInfo.setSignsound(cursor.getString(cursor.getColumnIndex("signsound")));
                    userBaseInfo.setSignsoundtime(cursor.getString(cursor.getColumnIndex("signsoundtime")));
                    userBaseInfo.setNobility_level(cursor.getString(cursor.getColumnIndex("nobility_level")));
                    userBaseInfo.setFirstLetter(cursor.getString(cursor.getColumnIndex("firstLetter")));
                    userBaseInfo.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                    userBaseInfo.setJob(cursor.getString(cursor.getColumnIndex("job")));
                    userBaseInfo.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                    userBaseInfo.setAvatar_verify(cursor.getString(cursor.getColumnIndex("avatar_verify")));
                    userBaseInfo.setReal_verify(cursor.getString(cursor.getColumnIndex("real_verify")));
                    userBaseInfo.setVip(cursor.getString(cursor.getColumnIndex("vip")));
                    // After the plain columns, the cursor at the current row and the filled object
                    // are handed to CommonUtils.setRemarkWithIcon.
                    CommonUtils.setRemarkWithIcon(cursor, userBaseInfo);
                    userBaseInfos.add(userBaseInfo);
                }

            }
        } catch (Exception e) {
            // Failure returns null, which differs from the empty list given for an empty table, so
            // callers must handle both.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            lock.unlock();
        }
        return userBaseInfos;
    }

    public synchronized UserBaseInfo getUserBaseInfoById(String touserid) {
        // The same join, limited to one userid that is bound as a query argument instead of being
        // joined into the SQL text.
        String sql = "select * from " + TABLE_NAME + " left join tab_user_detial on " + TABLE_NAME + ".userid = tab_user_detial.userid where " + TABLE_NAME + ".userid = ?;";
        Cursor cursor = null;
        lock.lock();
        try {
            cursor = friendNewDBDao.rawQuery(sql, new String[]{touserid});
            // Only the first matching row is read. It copies fewer columns than
            // getUserBaseInfollist: no nobility_level, username, job, location, verify or vip
            // fields, and no setRemarkWithIcon call.
            if (cursor != null && cursor.moveToFirst()) {
                UserBaseInfo userBaseInfo = new UserBaseInfo();
                userBaseInfo.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                userBaseInfo.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                userBaseInfo.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                userBaseInfo.setSigntext(cursor.getString(cursor.getColumnIndex("signtext")));
                userBaseInfo.setRemark(cursor.getString(cursor.getColumnIndex("remarkName")));
                userBaseInfo.setAge(cursor.getString(cursor.getColumnIndex("age")));
                userBaseInfo.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                userBaseInfo.setSignsound(cursor.getString(cursor.getColumnIndex("signsound")));
                userBaseInfo.setSignsoundtime(cursor.getString(cursor.getColumnIndex("signsoundtime")));
                userBaseInfo.setFirstLetter(cursor.getString(cursor.getColumnIndex("firstLetter")));
                return userBaseInfo;
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            lock.unlock();
        }
        // Null means no matching row. An exception also yields null through the catch above.
        return null;
    }
}
