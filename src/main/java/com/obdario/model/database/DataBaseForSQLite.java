/*
 * Wraps an Android SQLite database file that is either one shared file named "public" or a
 * per-user file named after the login name with "private" appended. Each data method first calls
 * openThisConntent, which builds the nested helper once and caches a writable and a readable
 * handle. The method then runs its insert, replace, update, delete, query or statement on the
 * matching handle. Several methods catch exceptions and report them through a -1, null or false
 * result plus a last-message string. When a file is first created, the helper runs a schema script
 * read from an app asset and then adds five extension tables with generic columns.
 */
package com.obdario.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;

public class DataBaseForSQLite {
	/**
	 * Set only for a per-user database and stays null for the shared one.
	 */
	public String m_bindLoginUserName = null;
	private String dataFileName;
	/**
	 * Both handles are null until the first successful open and again after CloaseConntent.
	 */
	SQLiteDatabase sqliteInstance_Read = null;
	SQLiteDatabase sqliteInstance_Write = null;
	MySqliteHelper mySQLiteHelper = null;

	/**
	 * Controls whether SetDataBaseLastMessage records anything.
	 */
	public boolean isdebug = true;
	/**
	 * Passed to SQLiteOpenHelper, which compares it with the version stored in the file to decide
	 * whether to create or upgrade.
	 */
	public int version = 1;
	private Context context = null;

	public DataBaseForSQLite(Context context, boolean publicDb, String LoginUserName) {
		this.context = context;

		if (publicDb)
			this.dataFileName = "public";
		else {
			m_bindLoginUserName = LoginUserName;
			// For example, login "u1" gives the file name "u1private", which can never equal
			// "public".
			this.dataFileName = LoginUserName + "private";
		}

	}

	public DataBaseForSQLite(Context context, String LoginUserName) {
		this(context, false, LoginUserName);
	}

	private String lastError;

	public String getDataBaseLastMessage() {
		return lastError;
	}

	/**
	 * When isdebug is false, lastError keeps whatever it held before.
	 */
	private void SetDataBaseLastMessage(String ErrorInfo) {
		if (isdebug) {
			lastError = ErrorInfo;
		}
	}

	/**
	 * Returns the cached handle and does not open anything, so it can be null; every method here
	 * calls openThisConntent before using it.
	 */
	public SQLiteDatabase GetSQLiteHandler(boolean IsRead) {
		if (IsRead)
			return this.sqliteInstance_Read;
		else
			return this.sqliteInstance_Write;
	}

	/**
	 * Opening runs onCreate when the file is new; the result is discarded, so callers must read
	 * getDataBaseLastMessage to see a failure.
	 */
	public void tryDbCreateSuccess() {
		openThisConntent();
	}

	/**
	 * The helper is built once and reused; the handles are fetched again whenever either one is
	 * missing. After a writable database is open, SQLiteOpenHelper returns that same database for
	 * the readable request.
	 */
	private Boolean openThisConntent() {
		if (mySQLiteHelper == null)
			this.mySQLiteHelper = new MySqliteHelper(this.context, dataFileName, null, version);
		if (mySQLiteHelper != null && (sqliteInstance_Write == null || sqliteInstance_Read == null)) {
			sqliteInstance_Write = mySQLiteHelper.getWritableDatabase();
			sqliteInstance_Read = mySQLiteHelper.getReadableDatabase();
		}
		if (this.sqliteInstance_Write == null || this.sqliteInstance_Read == null) {
			SetDataBaseLastMessage("Sqlite helper error");
			return false;
		}
		return true;
	}

	/**
	 * Closing the helper closes its database, and nulling the handles makes the next data call
	 * reopen the file through the same helper.
	 */
	public void CloaseConntent() {
		if (sqliteInstance_Write != null && sqliteInstance_Write.isOpen())
			mySQLiteHelper.close();
		if (sqliteInstance_Read != null && sqliteInstance_Read.isOpen())
			mySQLiteHelper.close();
		sqliteInstance_Write = null;
		sqliteInstance_Read = null;
	}

	// 当table存在时才是有效的
	public long Insert_SQL(String tableName, ContentValues Param) {
		// The -1 returned when opening fails is the same value SQLiteDatabase.insert returns on an
		// insert error, so callers cannot tell the two cases apart.
		if (!openThisConntent())
			return -1;
		return this.GetSQLiteHandler(false).insert(tableName, null, Param);
	}
	public long Replace_SQL(String tableName, ContentValues Param) {
		if (!openThisConntent())
			return -1;
		// The replace call inserts the row or replaces a conflicting one, and returns the new row
		// id or -1.
		return this.GetSQLiteHandler(false).replace(tableName, null, Param);
	}
	public int Update_SQL(String tableName, ContentValues Param) {
		// A null where clause updates every row in the table.
		return Update_SQL(tableName, Param, null, null);
	}

	public int Update_SQL(String tableName, ContentValues Param, String whereClause, String[] whereArgs) {
		if (!openThisConntent())
			return -1;
		int r = -1;
		try {
			// Returns the number of rows changed; if the open fails or an exception is thrown, the
			// result stays -1 and the message is stored.
			r = this.GetSQLiteHandler(false).update(tableName, Param, whereClause, whereArgs);
			return r;
		} catch (Exception e) {
			SetDataBaseLastMessage(e.getMessage());
		}

		return r;
	}

	// 只是直接删除 与主键无关
	public int Delete_SQL(String tableName) {
		// The clause "1" is true for every row, so all rows are removed and delete reports how
		// many.
		return Delete_SQL(tableName, "1", null);
	}

	public int Delete_SQL(String tableName, String whereClause, String[] whereArgs) {
		if (!openThisConntent())
			return -1;
		int r = -1;

		// Unlike update, exceptions here are not caught and reach the caller.
		r = this.GetSQLiteHandler(false).delete(tableName, whereClause, whereArgs);
		return r;
	}

	public Cursor Execute_Query(String sql) {
		return Execute_RawSQL(sql, null);
	}

	public Cursor Execute_RawSQL(String sql, String[] Param) {
		return Execute_RawSQL(null, sql, Param, null);
	}

	public Cursor Execute_RawSQL(SQLiteDatabase.CursorFactory factory, String sql, String[] Param, String editTable) {
		if (!openThisConntent())
			return null;
		// Runs on the read handle; the caller owns the returned cursor and must close it.
		return this.GetSQLiteHandler(true).rawQueryWithFactory(factory, sql, Param, editTable);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs) {
		return queryWithFactory(null, false, table, columns, selection, selectionArgs, null, null, null, null);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
		return query(table, columns, selection, selectionArgs, null, null, orderBy, null);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) {
		return query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		return queryWithFactory(null, false, table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		return queryWithFactory(null, false, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		return queryWithFactory(null, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	/**
	 * selection 传入的时候包含?:如depat_id= ? and dept_id= ? 而selectionArgs就是具体的值了,类型为String[]
	 */
	public Cursor queryWithFactory(SQLiteDatabase.CursorFactory factory, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		// Returns null both when opening fails and when the query throws, so callers must check
		// for null before using the result.
		if (!openThisConntent())
			return null;
		Cursor c = null;
		try {

			c = this.GetSQLiteHandler(true).queryWithFactory(factory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);

		} catch (Exception ex) {
			SetDataBaseLastMessage(ex.getMessage());

		}
		return c;
	}

	public Boolean Execute_SQL(String sqlstr) {
		Boolean r = false;
		if (!openThisConntent())
			return r;
		try {
			// Runs one statement with no result set and returns false on any failure.
			this.GetSQLiteHandler(false).execSQL(sqlstr);
			r = true;
		} catch (Exception ex) {
			SetDataBaseLastMessage(ex.getMessage());
		}
		return r;
	}

	public Boolean Execute_SQL(String[] sqlstr) {
		Boolean r = false;
		if (!openThisConntent())
			return r;

		try {
			// All statements share one transaction. For ["A", "B", "C"] where B fails, C never
			// runs, setTransactionSuccessful is skipped, and endTransaction rolls A back, so the
			// result is false.
			this.GetSQLiteHandler(false).beginTransaction();
			for (String item : sqlstr) {
				this.GetSQLiteHandler(false).execSQL(item);
			}
			this.GetSQLiteHandler(false).setTransactionSuccessful();
			r = true;

		} catch (Exception ex) {
			SetDataBaseLastMessage(ex.getMessage());
		} finally {
			this.GetSQLiteHandler(false).endTransaction();
		}
		return r;
	}

	public Boolean Execute_SQL(String sqlstr, Object[] Param) {
		Boolean r = false;
		if (!openThisConntent())
			return r;
		try {
			// The values in Param are bound in order to the ? placeholders in sqlstr.
			this.GetSQLiteHandler(false).execSQL(sqlstr, Param);
			r = true;
		} catch (Exception ex) {
			SetDataBaseLastMessage(ex.getMessage());
		}
		return r;
	}

	public class MySqliteHelper extends SQLiteOpenHelper {

		private Context OperateContext;
		boolean IsPublicDb = false;

		public MySqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
			OperateContext = null;

			// The name is compared with the same literal the outer constructor uses, and the flag
			// selects which asset script builds the schema.
			if (name.equals("public"))
				IsPublicDb = true;
			else
				IsPublicDb = false;
			OperateContext = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// onCreate runs only for a brand-new file: the base schema comes first, then the
			// extension tables.
			OperateDatabaseTable(db);
			DataTableChange(db, true, 0, 0);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		/**
		 * Ignores isNew and both versions and always creates ext1_table_1 through ext1_table_5.
		 */
		private void DataTableChange(SQLiteDatabase db, boolean isNew, int oldVersion, int newVersion) {
			// 这只是在创建新数据库时才需要附加的外围表和字段
			CreateExtTable(db, 1, 5);
		}

		/**
		 * Chooses one list of table names for the shared database and another for a per-user
		 * database, then extends each table with the same columns.
		 */
		private void updateDefaultTabelVersion18(SQLiteDatabase db, boolean ispublic) {

			if (ispublic) {
				updateDefaultTabelVersion18Run(db, "settings");
				updateDefaultTabelVersion18Run(db, "myuser");
				updateDefaultTabelVersion18Run(db, "local_contact");
				updateDefaultTabelVersion18Run(db, "user_header");
				updateDefaultTabelVersion18Run(db, "user_sign");
				updateDefaultTabelVersion18Run(db, "ext_table_1");
				updateDefaultTabelVersion18Run(db, "ext_table_2");
			} else {

				updateDefaultTabelVersion18Run(db, "friends");
				updateDefaultTabelVersion18Run(db, "msgs");
				updateDefaultTabelVersion18Run(db, "calls");
				updateDefaultTabelVersion18Run(db, "msgs_media");
				updateDefaultTabelVersion18Run(db, "ext_table_1");
				updateDefaultTabelVersion18Run(db, "ext_table_2");

				// 这些表是向外的动态表
				updateDefaultTabelVersion18Run(db, "ext1_table_3");
			}

		}

		/**
		 * Adds 25 columns to one table: 5 blob columns (ext16 to ext20) and 20 varchar(1000)
		 * columns (ext21 to ext40). If any ALTER fails, for example because a column already
		 * exists, all of that table's additions roll back and the method returns false.
		 */
		private boolean updateDefaultTabelVersion18Run(SQLiteDatabase db, String table) {
			try {
				db.beginTransaction();
				for (int ix = 16; ix <= 20; ix++) {
					db.execSQL("alter table " + table + " add `ext" + ix + "` blob;");
				}
				for (int ix = 21; ix <= 40; ix++) {
					db.execSQL("alter table " + table + " add `ext" + ix + "` varchar(1000);");
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				AppLogs.PrintException(e);
				return false;
			} finally {
				db.endTransaction();
			}
			return true;
		}

		private boolean CreateExtTable(SQLiteDatabase db, int defaultTabelVersion, int count) {

			String SqlBody = ext_table_Body_Sql();
			try {
				db.beginTransaction();
				// With (1, 5), this creates ext1_table_1 to ext1_table_5 in one transaction. IF
				// NOT EXISTS keeps tables that already exist untouched.
				for (int ix = 1; ix <= count; ix++) {
					String ext = ext1_table_Header_Sql(defaultTabelVersion, ix);
					db.execSQL((ext + SqlBody));
				}

				db.setTransactionSuccessful();

			} catch (Exception e) {
				AppLogs.PrintException(e);
				return false;
			} finally {
				db.endTransaction();
			}
			return true;
		}

		private String ext1_table_Header_Sql(int defaultTabelVersion, int tableID) {
			// Backticks quote the generated table name; the column list and closing parenthesis
			// come from ext_table_Body_Sql.
			return "CREATE TABLE IF NOT EXISTS `ext" + defaultTabelVersion + "_table_" + tableID + "` (";
		}

		private String ext_table_Body_Sql() {
			StringBuilder sqlSb = new StringBuilder();
			// Builds 41 columns: the autoincrement _id, ext1 to ext10 as varchar(500), ext11 to
			// ext20 as blob, and ext21 to ext40 as varchar(1000).
			sqlSb.append("`_id` integer PRIMARY KEY AUTOINCREMENT COLLATE BINARY,");
			sqlSb.append(
					"`ext1` varchar(500),`ext2` varchar(500),`ext3` varchar(500),`ext4` varchar(500),`ext5` varchar(500),`ext6` varchar(500),`ext7` varchar(500),`ext8` varchar(500),`ext9` varchar(500),`ext10` varchar(500),");
			sqlSb.append(
					"`ext11` blob,`ext12` blob,`ext13` blob,`ext14` blob,`ext15` blob,`ext16` blob,`ext17` blob,`ext18` blob,`ext19` blob,`ext20` blob,");
			sqlSb.append(
					"`ext21` varchar(1000),`ext22` varchar(1000),`ext23` varchar(1000),`ext24` varchar(1000),`ext25` varchar(1000),`ext26` varchar(1000),`ext27` varchar(1000),`ext28` varchar(1000),`ext29` varchar(1000),`ext30` varchar(1000),");
			sqlSb.append(
					"`ext31` varchar(1000),`ext32` varchar(1000),`ext33` varchar(1000),`ext34` varchar(1000),`ext35` varchar(1000),`ext36` varchar(1000),`ext37` varchar(1000),`ext38` varchar(1000),`ext39` varchar(1000),`ext40` varchar(1000)");
			sqlSb.append(");");
			return sqlSb.toString();

		}

		protected Boolean OperateDatabaseTable(SQLiteDatabase db) {
			AssetManager mysql = OperateContext.getAssets();
			InputStream SqlText = null;
			try {

				SqlText = mysql.open(MediaManager.GetFileFullPath(MediaManager.MediaModel.AppAssetFile, (this.IsPublicDb ? "tempdata1" : "tempdata2"), false));
				String Sql = PublicFunction.GetFileDataString(SqlText);
				if (Sql == null)
					return false;
				// Splitting on every ';' means the script must not contain semicolons inside
				// string literals or statement bodies.
				String[] ListSql = Sql.split(";");
				try {
					// The whole script runs as one transaction, so one failing statement rolls
					// back every earlier one and the method returns false.
					db.beginTransaction();
					for (String SQLItem : ListSql) {
						db.execSQL(SQLItem);
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					AppLogs.PrintException(e);
					return false;
				} finally {
					db.endTransaction();
				}
				return true;
			} catch (Exception e) {
				AppLogs.PrintException(e);
				return false;
			} finally {
				try {
					// The asset stream is closed on every path, and errors raised by close are
					// ignored.
					if (SqlText != null)
						SqlText.close();
				} catch (IOException e) {
				}
			}
		}
	}

}
