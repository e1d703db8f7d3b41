/*
 * Creates the legacy tab_app_cache_db table with an autoincrement _id and the text columns KEY and
 * JSON. The deprecated class itself only passes its constructor arguments to BaseDao.
 */
package com.rensavio.android.data.db.table.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

@Deprecated
public class OldAppCacheDao extends BaseDao {

    public OldAppCacheDao(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, rerunning the statement is harmless. Without it, execSQL throws if
        // the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_app_cache_db\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"JSON\" TEXT" + // 2: json
                ");");
    }
}
