package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.rensavio.android.data.db.table.entity.AppCacheOldEntity;

/**
 * DAO for table "tab_app_cache".
 */
public class AppCacheOldEntityDao extends AbstractDao<AppCacheOldEntity, Long> {

    public static final String TABLENAME = "tab_app_cache";

    /**
     * Properties of entity AppCacheOldEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        public final static Property Ccc_data = new Property(2, String.class, "ccc_data", false, "ccc_data");
        public final static Property Chatroom_list = new Property(3, String.class, "chatroom_list", false, "chatroom_list");
    }


    public AppCacheOldEntityDao(DaoConfig config) {
        super(config);
    }
    
    public AppCacheOldEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_app_cache\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"userid\" TEXT," + // 1: userid
                "\"ccc_data\" TEXT," + // 2: ccc_data
                "\"chatroom_list\" TEXT);"); // 3: chatroom_list
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_app_cache\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppCacheOldEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String ccc_data = entity.getCcc_data();
        if (ccc_data != null) {
            stmt.bindString(3, ccc_data);
        }
 
        String chatroom_list = entity.getChatroom_list();
        if (chatroom_list != null) {
            stmt.bindString(4, chatroom_list);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppCacheOldEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String ccc_data = entity.getCcc_data();
        if (ccc_data != null) {
            stmt.bindString(3, ccc_data);
        }
 
        String chatroom_list = entity.getChatroom_list();
        if (chatroom_list != null) {
            stmt.bindString(4, chatroom_list);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AppCacheOldEntity readEntity(Cursor cursor, int offset) {
        AppCacheOldEntity entity = new AppCacheOldEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ccc_data
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // chatroom_list
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AppCacheOldEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCcc_data(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChatroom_list(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AppCacheOldEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AppCacheOldEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppCacheOldEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
