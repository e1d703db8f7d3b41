/*
 * Gives subclasses thin synchronized wrappers over an Android SQLiteDatabase for insert, delete,
 * update, replace, query, raw SQL and batched SQL, each writing a debug log line first. Most
 * wrappers return -1 or null when the database is null instead of throwing; the exceptions are
 * excuteSql and the batch method, which use it directly. beginTransaction and endTransaction are
 * meant to be called as a pair around a caller's own statements.
 */
package com.rensavio.android.data.db.table.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.sdk.utils.log.RensaVioLog;

import java.util.List;

public class BaseDao {

    protected SQLiteDatabase db = null;
    /**
     * Built from the runtime class, so a subclass's log lines carry the subclass's own name.
     */
    public String TAG = getClass().getSimpleName();

    protected Context context;

    public BaseDao(SQLiteDatabase db, Context context) {
        this.db = db;
        this.context = context;
    }

    public void beginTransaction(){
        db.beginTransaction();
    }

    /**
     * Marks the transaction successful before ending it, so everything run since beginTransaction
     * is committed. Callers that want a rollback on error must not reach this method.
     */
    public void endTransaction(){
         db.setTransactionSuccessful();
         db.endTransaction();
    }

    public synchronized Long add(String table, ContentValues contentValues) {
        RensaVioLog.d(TAG, "BaseDao_add");
        if (db != null)
            return db.insert(table, null, contentValues);
        return -1L;
    }

    public synchronized int del(String table, String whereClause, String args[]) {
        RensaVioLog.d(TAG, "BaseDao_del");
        if (db != null)
            return db.delete(table, whereClause, args);
        return -1;
    }

    public synchronized int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        RensaVioLog.d(TAG, "BaseDao_update");
        if (db != null)
            return db.update(table, values, whereClause, whereArgs);
        return -1;
    }

    public synchronized long replace(String table, ContentValues values) {
        RensaVioLog.d(TAG, "BaseDao_replace");
        if (db != null)
            return db.replace(table, null, values);
        return -1;
    }

    /**
     * Any exception, including the one thrown when db is null, is turned into a null cursor.
     * Callers must check for null and close the cursor.
     */
    public synchronized Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        RensaVioLog.d(TAG, "BaseDao_query query");
        try {
            return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized Cursor rawQuery(String sql, String[] selectionArgs) {
        RensaVioLog.d(TAG, "BaseDao_rawQuery");
        if (db != null)
            return db.rawQuery(sql, selectionArgs);
        return null;
    }

    /**
     * No null check here, so a null database throws a NullPointerException to the caller.
     */
    public synchronized void excuteSql(String sql) {
        RensaVioLog.d(TAG, "BaseDao_excuteSql");
        db.execSQL(sql);
    }

    /**
     * All statements run in one transaction. If any of them throws, the transaction ends without
     * being marked successful, so none of the batch is kept, and the error is passed on to the caller.
     */
    public synchronized void inertOrUpdateDateBatch(List<String> sqls) {
        db.beginTransaction();
        try {
            for (String sqlstring : sqls) {
                db.execSQL(sqlstring);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
        }
    }
}
