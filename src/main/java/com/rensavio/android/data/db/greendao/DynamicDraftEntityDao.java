package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.rensavio.android.data.db.table.entity.DynamicDraftEntity;

/**
 * DAO for table "tab_dynamic_draft".
 */
public class DynamicDraftEntityDao extends AbstractDao<DynamicDraftEntity, Long> {

    public static final String TABLENAME = "tab_dynamic_draft";

    /**
     * Properties of entity DynamicDraftEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property VideoPath = new Property(1, String.class, "videoPath", false, "videoPath");
        public final static Property VoicePath = new Property(2, String.class, "voicePath", false, "voicePath");
        public final static Property VoiceTime = new Property(3, long.class, "voiceTime", false, "voiceTime");
        public final static Property PicPathJson = new Property(4, String.class, "picPathJson", false, "picPathJson");
        public final static Property DynamicDesc = new Property(5, String.class, "dynamicDesc", false, "dynamicDesc");
    }


    public DynamicDraftEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DynamicDraftEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_dynamic_draft\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"videoPath\" TEXT," + // 1: videoPath
                "\"voicePath\" TEXT," + // 2: voicePath
                "\"voiceTime\" INTEGER NOT NULL ," + // 3: voiceTime
                "\"picPathJson\" TEXT," + // 4: picPathJson
                "\"dynamicDesc\" TEXT);"); // 5: dynamicDesc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_dynamic_draft\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DynamicDraftEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(2, videoPath);
        }
 
        String voicePath = entity.getVoicePath();
        if (voicePath != null) {
            stmt.bindString(3, voicePath);
        }
        stmt.bindLong(4, entity.getVoiceTime());
 
        String picPathJson = entity.getPicPathJson();
        if (picPathJson != null) {
            stmt.bindString(5, picPathJson);
        }
 
        String dynamicDesc = entity.getDynamicDesc();
        if (dynamicDesc != null) {
            stmt.bindString(6, dynamicDesc);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DynamicDraftEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(2, videoPath);
        }
 
        String voicePath = entity.getVoicePath();
        if (voicePath != null) {
            stmt.bindString(3, voicePath);
        }
        stmt.bindLong(4, entity.getVoiceTime());
 
        String picPathJson = entity.getPicPathJson();
        if (picPathJson != null) {
            stmt.bindString(5, picPathJson);
        }
 
        String dynamicDesc = entity.getDynamicDesc();
        if (dynamicDesc != null) {
            stmt.bindString(6, dynamicDesc);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DynamicDraftEntity readEntity(Cursor cursor, int offset) {
        DynamicDraftEntity entity = new DynamicDraftEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoPath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // voicePath
            cursor.getLong(offset + 3), // voiceTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // picPathJson
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // dynamicDesc
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DynamicDraftEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVoicePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVoiceTime(cursor.getLong(offset + 3));
        entity.setPicPathJson(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDynamicDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DynamicDraftEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DynamicDraftEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DynamicDraftEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
