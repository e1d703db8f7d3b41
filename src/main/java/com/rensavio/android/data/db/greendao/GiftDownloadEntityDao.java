package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.rensavio.android.data.db.table.entity.GiftDownloadEntity;

/**
 * DAO for table "gift_downloads".
 */
public class GiftDownloadEntityDao extends AbstractDao<GiftDownloadEntity, Long> {

    public static final String TABLENAME = "gift_downloads";

    /**
     * Properties of entity GiftDownloadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Gift_id = new Property(1, String.class, "gift_id", false, "gift_id");
        public final static Property Gift_type = new Property(2, String.class, "gift_type", false, "gift_type");
        public final static Property Gift_anim_zip = new Property(3, String.class, "gift_anim_zip", false, "gift_anim_zip");
        public final static Property Time_stamp = new Property(4, String.class, "time_stamp", false, "time_stamp");
        public final static Property State = new Property(5, int.class, "state", false, "state");
    }


    public GiftDownloadEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GiftDownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"gift_downloads\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"gift_id\" TEXT," + // 1: gift_id
                "\"gift_type\" TEXT," + // 2: gift_type
                "\"gift_anim_zip\" TEXT," + // 3: gift_anim_zip
                "\"time_stamp\" TEXT," + // 4: time_stamp
                "\"state\" INTEGER NOT NULL );"); // 5: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"gift_downloads\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GiftDownloadEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String gift_id = entity.getGift_id();
        if (gift_id != null) {
            stmt.bindString(2, gift_id);
        }
 
        String gift_type = entity.getGift_type();
        if (gift_type != null) {
            stmt.bindString(3, gift_type);
        }
 
        String gift_anim_zip = entity.getGift_anim_zip();
        if (gift_anim_zip != null) {
            stmt.bindString(4, gift_anim_zip);
        }
 
        String time_stamp = entity.getTime_stamp();
        if (time_stamp != null) {
            stmt.bindString(5, time_stamp);
        }
        stmt.bindLong(6, entity.getState());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GiftDownloadEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String gift_id = entity.getGift_id();
        if (gift_id != null) {
            stmt.bindString(2, gift_id);
        }
 
        String gift_type = entity.getGift_type();
        if (gift_type != null) {
            stmt.bindString(3, gift_type);
        }
 
        String gift_anim_zip = entity.getGift_anim_zip();
        if (gift_anim_zip != null) {
            stmt.bindString(4, gift_anim_zip);
        }
 
        String time_stamp = entity.getTime_stamp();
        if (time_stamp != null) {
            stmt.bindString(5, time_stamp);
        }
        stmt.bindLong(6, entity.getState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GiftDownloadEntity readEntity(Cursor cursor, int offset) {
        GiftDownloadEntity entity = new GiftDownloadEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gift_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gift_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gift_anim_zip
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time_stamp
            cursor.getInt(offset + 5) // state
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GiftDownloadEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGift_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGift_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGift_anim_zip(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime_stamp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GiftDownloadEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GiftDownloadEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GiftDownloadEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
