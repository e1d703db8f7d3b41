/*
 * Caches one MessageDao bound to a user's database from DBManager, and a MessageDBDao that stores
 * chat message ids in that user's file. getInstance must run before the id methods, because those
 * methods go through the static MessageDBDao that getInstance creates.
 */
package com.obdario.common.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.rensavio.android.data.db.table.dao.MessageDBDao;
import com.obdario.common.db.DBManager;
import com.obdario.control.init.ApplicationBase;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**  聊天记录id存储 */
public class MessageDao extends BaseDao{

	public final static String TABLE_NAME="tab_message_count";
	public static MessageDao blcakDao = null;
	public static Lock lock = new ReentrantLock();
	public static MessageDBDao messageDBDao = null;

	public final static String CREATE_TAB_USER_MESSAGE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("+
			BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
			"messageid text"+
			");";

	public MessageDao(SQLiteDatabase db, Context context) {
		super(db, context);
	}

	public static MessageDao getInstance(String userId){
		lock.lock();
		try {
			if(blcakDao == null){
				// A new instance is built on first use and whenever DBManager returns a different
				// database object for the given user id.
				blcakDao = new MessageDao(DBManager.getInstant().getUserDb(userId), ApplicationBase.ctx);
			}else if(blcakDao.db != DBManager.getInstant().getUserDb(userId)){
				blcakDao = new MessageDao(DBManager.getInstant().getUserDb(userId), ApplicationBase.ctx);
			}
			// Rebuilt on every call with the file name userId plus _users.db, so user 42 gets
			// 42_users.db.
			messageDBDao = new MessageDBDao(userId+"_users.db");
		} catch (Exception e) {
			e.printStackTrace();
			blcakDao = null;
			messageDBDao = null;
			throw new RuntimeException(e);
		} finally {
			lock.unlock();
		}
		// If building fails, the cached instances are cleared and the exception is rethrown.
		return blcakDao;
	}



	/**
	 * 获取聊天记录id
	 * @param uid
	 * @return
	 */
	public boolean getMessageId(String uid){
		// Both id methods use the shared static messageDBDao, not this instance's db, so they
		// follow whichever user getInstance last loaded.
		return messageDBDao.getMessageId(uid);
	}

	/**
	 *存储聊天记录id
	 */
	public boolean setMessageId(String messageid) {
		return messageDBDao.setMessageId(messageid);
	}

	/**
	 * 关闭游标
	 * @param cursor
	 */
	public void closeCursor(Cursor cursor){
		if(cursor!=null){
			cursor.close();
		}
	}
}
