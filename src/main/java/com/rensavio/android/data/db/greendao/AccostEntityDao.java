package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.rensavio.android.data.db.table.entity.AccostEntity;

/**
 * DAO for table "tab_accost".
 */
public class AccostEntityDao extends AbstractDao<AccostEntity, Long> {

    public static final String TABLENAME = "tab_accost";

    /**
     * Properties of entity AccostEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "user_id");
        public final static Property Blog_id = new Property(2, String.class, "blog_id", false, "blog_id");
        public final static Property Accost_type = new Property(3, String.class, "accost_type", false, "accost_type");
        public final static Property Call_time = new Property(4, long.class, "call_time", false, "call_time");
        public final static Property Call_time_first = new Property(5, long.class, "call_time_first", false, "call_time_first");
    }


    public AccostEntityDao(DaoConfig config) {
        super(config);
    }
    
    public AccostEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_accost\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"user_id\" TEXT," + // 1: user_id
                "\"blog_id\" TEXT," + // 2: blog_id
                "\"accost_type\" TEXT," + // 3: accost_type
                "\"call_time\" INTEGER NOT NULL ," + // 4: call_time
                "\"call_time_first\" INTEGER NOT NULL );"); // 5: call_time_first
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_accost\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AccostEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String blog_id = entity.getBlog_id();
        if (blog_id != null) {
            stmt.bindString(3, blog_id);
        }
 
        String accost_type = entity.getAccost_type();
        if (accost_type != null) {
            stmt.bindString(4, accost_type);
        }
        stmt.bindLong(5, entity.getCall_time());
        stmt.bindLong(6, entity.getCall_time_first());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AccostEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String blog_id = entity.getBlog_id();
        if (blog_id != null) {
            stmt.bindString(3, blog_id);
        }
 
        String accost_type = entity.getAccost_type();
        if (accost_type != null) {
            stmt.bindString(4, accost_type);
        }
        stmt.bindLong(5, entity.getCall_time());
        stmt.bindLong(6, entity.getCall_time_first());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AccostEntity readEntity(Cursor cursor, int offset) {
        AccostEntity entity = new AccostEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // blog_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // accost_type
            cursor.getLong(offset + 4), // call_time
            cursor.getLong(offset + 5) // call_time_first
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AccostEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBlog_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccost_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCall_time(cursor.getLong(offset + 4));
        entity.setCall_time_first(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AccostEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AccostEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AccostEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
