package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.rensavio.android.data.db.table.entity.UserMsgConfigEntity;

/**
 * DAO for table "tab_user_msg_config".
 */
public class UserMsgConfigEntityDao extends AbstractDao<UserMsgConfigEntity, Long> {

    public static final String TABLENAME = "tab_user_msg_config";

    /**
     * Properties of entity UserMsgConfigEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        public final static Property Islock = new Property(2, String.class, "islock", false, "islock");
        public final static Property UnlockNum = new Property(3, String.class, "unlockNum", false, "unlockNum");
    }


    public UserMsgConfigEntityDao(DaoConfig config) {
        super(config);
    }
    
    public UserMsgConfigEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_user_msg_config\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"userid\" TEXT," + // 1: userid
                "\"islock\" TEXT," + // 2: islock
                "\"unlockNum\" TEXT);"); // 3: unlockNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_user_msg_config\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserMsgConfigEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String islock = entity.getIslock();
        if (islock != null) {
            stmt.bindString(3, islock);
        }
 
        String unlockNum = entity.getUnlockNum();
        if (unlockNum != null) {
            stmt.bindString(4, unlockNum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserMsgConfigEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String islock = entity.getIslock();
        if (islock != null) {
            stmt.bindString(3, islock);
        }
 
        String unlockNum = entity.getUnlockNum();
        if (unlockNum != null) {
            stmt.bindString(4, unlockNum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserMsgConfigEntity readEntity(Cursor cursor, int offset) {
        UserMsgConfigEntity entity = new UserMsgConfigEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // islock
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // unlockNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserMsgConfigEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIslock(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUnlockNum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserMsgConfigEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserMsgConfigEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserMsgConfigEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
