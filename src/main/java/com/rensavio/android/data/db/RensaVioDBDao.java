/*
 * A generic base for table DAOs, each bound to one database name. Inserts, updates and deletes go
 * through the shared DaoSession of that database, and raw SQL goes through the database of its
 * DaoMaster. Subclasses supply release.
 */
package com.rensavio.android.data.db;

import android.database.Cursor;

import com.rensavio.android.sdk.base.config.RensaVioConfig;

public abstract class RensaVioDBDao<T> {

    protected static final String GreenDaoLog = "数据库调试";

    private String dbName;

    public RensaVioDBDao(String dbName) {
        this.dbName = dbName;
        // The factory is bound here using the global RensaVioConfig context; setDbName later
        // changes only the stored name, not this binding.
        greenDaoFactory = GreenDaoFactory.getInstant(RensaVioConfig.mContext, dbName);
        greenDaoFactory.setLog();
    }
    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    /**
     * 释放
     */
    public abstract void release();


    protected GreenDaoFactory greenDaoFactory;

    public long insertOrReplace(T entity) {
        return greenDaoFactory.getDaoSession().insertOrReplace(entity);
    }

    public long insert(T entity) {
        return greenDaoFactory.getDaoSession().insert(entity);
    }

    public boolean delete(T entity) {
        // Returns true whatever happens; any exception from the session propagates to the caller.
        greenDaoFactory.getDaoSession().delete(entity);
        return true;
    }

    public boolean update(T entity) {
        greenDaoFactory.getDaoSession().update(entity);
        return true;
    }
    /**
     * 自定义SQL语句查询
     */
    public Cursor rawQuery(String sql, String[] args) {
        // The caller must close the returned Cursor.
        return greenDaoFactory.getDaoMaster().getDatabase().rawQuery(sql, args);
    }

    /**
     * 自定义SQL语句操作
     */
    public void excuteSql(String sql) {
        greenDaoFactory.getDaoMaster().getDatabase().execSQL(sql);
    }
}
