/*
 * Keeps a per-user call right value and an ifFlicked flag for each userid. Every read and write is
 * forwarded to a CallRightDBDao bound to the logged-in user's database name.
 */
package com.obdario.chat.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.dao.CallRightDBDao;
import com.rensavio.android.data.db.table.entity.CallRightEntity;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.common.dao.BaseDao;

public class CallRightDao extends BaseDao {

    public CallRightDBDao callRightDBDao;
    /**
     * New rows start with right 1 and ifFlicked 0 unless the insert sets them, and userid carries
     * no unique constraint in this statement.
     */
    public static final String CREATE_CALL_RIGHT_SQL = "CREATE TABLE IF NOT EXISTS call_right (_id INTEGER PRIMARY KEY AUTOINCREMENT,userid text,"
            + "right INTEGER DEFAULT 1,ifFlicked INTEGER DEFAULT 0);";

    public CallRightDao(SQLiteDatabase db, Context context) {
        super(db, context);
        // The database name is read once, here, so this object keeps using the database of whoever
        // was logged in when it was built.
        callRightDBDao = new CallRightDBDao(MSConfig.getInstance().getLoginUserDbName());
    }

    public int getCallRight(String userid) {
        return callRightDBDao.getCallRight(userid);
    }

    public void addCallRight(String userid, int right) {
        // Only userid and right are filled in; this method does not set ifFlicked.
        CallRightEntity callRightEntity = new CallRightEntity();
        callRightEntity.setUserid(userid);
        callRightEntity.setRight(right);
        callRightDBDao.addCallRight(callRightEntity);
    }

    public void updateIfFlicked(String userid, int ifFlicked) {
        callRightDBDao.updateIfFlicked(userid, ifFlicked);
    }

    public int getIfFlicked(String userid) {
        return callRightDBDao.getIfFlicked(userid);
    }

    public void increaseCallRight(String userid) {
        callRightDBDao.increaseCallRight(userid);
    }

    public void updateCallRight(String userid, int right) {
        callRightDBDao.updateCallRight(userid, right);
    }
}
