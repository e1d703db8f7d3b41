/*
 * Defines the legacy tab_msg_ext_cache table: an autoincrement _id, a required integer
 * ANIMATION_INDEX, and the text columns USER_ID and FROM_ID. createTable is static, so it runs
 * against a raw SQLiteDatabase without an instance. TABLE_NAME and TABLENAME both hold the name
 * used in the SQL.
 */
package com.rensavio.android.data.db.table.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.sdk.utils.log.RensaVioLog;

public class OldChatUserExtCacehDao extends BaseDao{

    public static final String TAG = "OldChatUserExtCacehDao";
    public static final String TABLE_NAME = "tab_msg_ext_cache";
    public static final String TABLENAME = "tab_msg_ext_cache";

    public OldChatUserExtCacehDao(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is false and the table exists, execSQL throws and the completion log
        // below is not reached.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_msg_ext_cache\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ANIMATION_INDEX\" INTEGER NOT NULL ," + // 1: animation_index
                "\"USER_ID\" TEXT," + // 2: user_id
                "\"FROM_ID\" TEXT" + // 3: from_id
                ");");
        RensaVioLog.d(TAG,"创建表完成");
    }


}
