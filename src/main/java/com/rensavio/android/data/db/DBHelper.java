/*
 * A lazily created singleton opens greenDAO databases by name through RensaVioOpenHelper and
 * returns either an encrypted or a plain handle. Because ENCRYPTED is a constant false, the plain
 * getWritableDb and getReadableDb paths are the ones taken.
 */
package com.rensavio.android.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库创建
 */
public class DBHelper {
    private static final String TAG = DBHelper.class.getSimpleName();
    /**
     * A mutable static flag, set by RensaVioDataManager.init and read by GreenDaoFactory.setLog.
     */
    public static boolean DEBUG = false;
    public static final int VERSION = 118;//数据库版本号

    private static final String SECRET_KEY = "YOUR_SECRET_KEY";
    /**
     * volatile supports the double-checked locking in getInstance.
     */
    private static volatile DBHelper dbHelper;
    public static final boolean ENCRYPTED = false;//是否加密true:加密，false:不加密

    public static final String USE_DB_SUFFIX = "_users.db";

    public static DBHelper getInstance() {
        if (dbHelper == null) {
            synchronized (DBHelper.class) {
                if (dbHelper == null) {
                    dbHelper = new DBHelper();
                }
            }
        }
        return dbHelper;
    }

    public Database getWritableDatabase(Context context, String db_Name) {
        Database db;
        if (ENCRYPTED) {
            // Reached only when ENCRYPTED is true, and then opens the database with SECRET_KEY.
            db = RensaVioOpenHelper.getInstant(context, db_Name).getEncryptedWritableDb(SECRET_KEY);
        } else {
            db = RensaVioOpenHelper.getInstant(context, db_Name).getWritableDb();
        }
        return db;
    }

    public Database getReadableDatabase(Context context, String db_Name) {
        Database db;
        if (ENCRYPTED) {
            db = RensaVioOpenHelper.getInstant(context, db_Name).getEncryptedReadableDb(SECRET_KEY);
        } else {
            db = RensaVioOpenHelper.getInstant(context, db_Name).getReadableDb();
        }
        return db;
    }


    public SQLiteDatabase getSQLiteDatabase(Context context, String db_Name) {
        // Returns the Android SQLiteDatabase rather than a greenDAO Database wrapper.
        return RensaVioOpenHelper.getInstant(context, db_Name).getReadableDatabase();
    }

    public void closeDB() {
    }
}
