/*
 * Gives out SQLite databases from one lazily created instance that holds the application context,
 * opening a separate file per user through DBHelper and caching each opened database in a map.
 */
package com.obdario.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.DBHelper;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;

import java.util.HashMap;
import java.util.Map;

public class DBManager {
	public final static boolean openGreenDao = true;//greenDao是否开启

	private static final String TAG = "DBManager";

	private Context context = null;
	private SQLiteDatabase publicDB;

	private Map<String, SQLiteDatabase> userDBMap = new HashMap<>();

	private static DBManager instant = null;


	private DBManager(Context context) {
		this.context = context;
	}

	public static DBManager getInstant() {
		if (instant == null) {
			instant = new DBManager(ApplicationBase.ctx);
		}
		return instant;
	}

	// 分表模式
	public synchronized SQLiteDatabase getUserDb(String userId) {
		// An id without the "_users.db" suffix gets it appended, so "42" opens and stores
		// "42_users.db" and that suffixed name is the key read back; an empty id opens nothing.
		if (userDBMap.get(userId) == null && !StringUtil.stringEmpty(userId)) {
			if (!userId.endsWith("_users.db")) {
				userId += "_users.db";
			}
			SQLiteDatabase db = DBHelper.getInstance().getSQLiteDatabase(context, userId);
			userDBMap.put(userId, db);
		}
		return userDBMap.get(userId);
	}

}
