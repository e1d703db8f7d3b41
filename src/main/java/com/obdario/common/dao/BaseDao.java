package com.obdario.common.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdario.control.tools.AppLogs;

import java.util.List;

/**
 * Description  Dao基类
 */
public class BaseDao {
	protected SQLiteDatabase db;
	protected Context context;
	public String TAG = this.getClass().getSimpleName();


	public BaseDao(SQLiteDatabase db, Context context) {
		this.db = db;
		this.context = context;
	}

	/**
	 * 开启事务
	 */
	public void beginTransaction() {
		db.beginTransaction();
	}

	/**
	 *  提交事务
	 */
	public void endTransaction() {
		// Always marks the transaction successful before ending it, so everything since
		// beginTransaction is committed. There is no rollback path, and there is no null check on
		// db.
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	/**
	 * 插入数据
	 * 
	 * @param table
	 *            表名
	 * @param values
	 *            要插入表的数据
	 * @return 插入的位置
	 */
	public synchronized Long add(String table, ContentValues values) {
		AppLogs.PrintLog(TAG, "BaseDao_add");
		// -1 means either db is null or the insert failed, since SQLiteDatabase.insert also
		// returns -1 on error. Callers cannot tell the two apart.
		long re =-1;
		if (db != null)
		re = db.insert(table, null, values);
		return re;
	}

	/**
	 * 删除数据
	 * 
	 * @param table
	 *            表名
	 * @param whereClause
	 *            条件
	 * @param whereArgs
	 *            赋值数据
	 * @return
	 */
	public synchronized int del(String table, String whereClause, String[] whereArgs) {
		AppLogs.PrintLog(TAG, "BaseDao_del");
		// -1 only when db is null. Otherwise this is the affected row count, which may be 0.
		int re = -1 ;
		if (db != null)
			re = db.delete(table, whereClause, whereArgs);
		
		return re;
	}


	/**
	 * 修改数据
	 * 
	 * @param table
	 *            表名
	 * @param values
	 *            数据
	 * @param whereClause
	 *            条件
	 * @param whereArgs
	 *            赋值数据
	 * @return
	 */
	public synchronized int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		AppLogs.PrintLog(TAG, "BaseDao_update");
		int re = -1 ;
		if ( db != null)
			re = db.update(table, values, whereClause, whereArgs);
		
		return re;
	}

	/**
	 * 替换数据
	 * 
	 * @param table
	 *            表名
	 * @param values
	 *            数据
	 * @return
	 */
	public synchronized long replace(String table, ContentValues values) {
		AppLogs.PrintLog(TAG, "BaseDao_replace");
		long re = -1 ;
		if ( db != null)
			re = db.replace(table, null, values);
		
		return re;
	}

	/**
	 * 查询数据
	 * 
	 * @param table
	 *            表名
	 * @param select
	 *            列
	 * @param where
	 *            条件
	 * @param args
	 *            赋值数据
	 * @param groupby
	 *            分组
	 * @param having
	 *            分组过滤
	 * @param column
	 *            排序字段
	 * @param limit
	 *            分页
	 * @return
	 */
	public synchronized Cursor query(String table, String[] select, String where, String[] args, String groupby,
			String having, String column, String limit) {
		AppLogs.PrintLog(TAG, "BaseDao_query query");
		// Any exception, including a null db, is swallowed and yields null, so callers must
		// null-check the cursor.
		try {
			return db.query(table, select, where, args, groupby, having, column, limit);
		} catch (Exception e) {
		}
		return null;
	}

	public synchronized Cursor rawQuery(String sql,String[] args){
		AppLogs.PrintLog(TAG, "BaseDao_rawQuery");
		Cursor re = null;

		// Null only when db is null. Unlike query, SQL errors propagate to the caller.
		if (db !=null) {
			re = db.rawQuery(sql, args);
		}

		return re;
	}

	/**
	 * 执行sql语句
	 * 
	 * @param sql
	 *            the sql
	 */
	public synchronized void excuteSql(String sql) {
		AppLogs.PrintLog(TAG, "BaseDao_excuteSql");
		// No null check: throws when db is null.
		db.execSQL(sql);
	}

	public synchronized void inertOrUpdateDateBatch(List<String> sqls) {

		// One transaction for the whole list. A failure skips setTransactionSuccessful, so every
		// statement is rolled back, and the exception is passed on to the caller.
		db.beginTransaction();
		try {
			for (String sql : sqls) {
				db.execSQL(sql);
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
