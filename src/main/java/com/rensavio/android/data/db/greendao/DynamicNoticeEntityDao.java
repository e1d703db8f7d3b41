package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.rensavio.android.data.db.table.entity.DynamicNoticeEntity;

/**
 * DAO for table "tab_dynamic_notice".
 */
public class DynamicNoticeEntityDao extends AbstractDao<DynamicNoticeEntity, Long> {

    public static final String TABLENAME = "tab_dynamic_notice";

    /**
     * Properties of entity DynamicNoticeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        public final static Property Dynamic_id = new Property(2, String.class, "dynamic_id", false, "dynamic_id");
        public final static Property Dynamic_cover = new Property(3, String.class, "dynamic_cover", false, "dynamic_cover");
        public final static Property Content = new Property(4, String.class, "content", false, "content");
        public final static Property Type = new Property(5, int.class, "type", false, "type");
        public final static Property From_user_id = new Property(6, String.class, "from_user_id", false, "from_user_id");
        public final static Property Time = new Property(7, long.class, "time", false, "time");
        public final static Property Replyto_userid = new Property(8, String.class, "replyto_userid", false, "replyto_userid");
        public final static Property Replyto_nickname = new Property(9, String.class, "replyto_nickname", false, "replyto_nickname");
        public final static Property Json = new Property(10, String.class, "json", false, "json");
        public final static Property Notice_id = new Property(11, String.class, "notice_id", false, "notice_id");
    }


    public DynamicNoticeEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DynamicNoticeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_dynamic_notice\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"userid\" TEXT," + // 1: userid
                "\"dynamic_id\" TEXT," + // 2: dynamic_id
                "\"dynamic_cover\" TEXT," + // 3: dynamic_cover
                "\"content\" TEXT," + // 4: content
                "\"type\" INTEGER NOT NULL ," + // 5: type
                "\"from_user_id\" TEXT," + // 6: from_user_id
                "\"time\" INTEGER NOT NULL ," + // 7: time
                "\"replyto_userid\" TEXT," + // 8: replyto_userid
                "\"replyto_nickname\" TEXT," + // 9: replyto_nickname
                "\"json\" TEXT," + // 10: json
                "\"notice_id\" TEXT);"); // 11: notice_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_dynamic_notice\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DynamicNoticeEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String dynamic_id = entity.getDynamic_id();
        if (dynamic_id != null) {
            stmt.bindString(3, dynamic_id);
        }
 
        String dynamic_cover = entity.getDynamic_cover();
        if (dynamic_cover != null) {
            stmt.bindString(4, dynamic_cover);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getType());
 
        String from_user_id = entity.getFrom_user_id();
        if (from_user_id != null) {
            stmt.bindString(7, from_user_id);
        }
        stmt.bindLong(8, entity.getTime());
 
        String replyto_userid = entity.getReplyto_userid();
        if (replyto_userid != null) {
            stmt.bindString(9, replyto_userid);
        }
 
        String replyto_nickname = entity.getReplyto_nickname();
        if (replyto_nickname != null) {
            stmt.bindString(10, replyto_nickname);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(11, json);
        }
 
        String notice_id = entity.getNotice_id();
        if (notice_id != null) {
            stmt.bindString(12, notice_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DynamicNoticeEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String dynamic_id = entity.getDynamic_id();
        if (dynamic_id != null) {
            stmt.bindString(3, dynamic_id);
        }
 
        String dynamic_cover = entity.getDynamic_cover();
        if (dynamic_cover != null) {
            stmt.bindString(4, dynamic_cover);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getType());
 
        String from_user_id = entity.getFrom_user_id();
        if (from_user_id != null) {
            stmt.bindString(7, from_user_id);
        }
        stmt.bindLong(8, entity.getTime());
 
        String replyto_userid = entity.getReplyto_userid();
        if (replyto_userid != null) {
            stmt.bindString(9, replyto_userid);
        }
 
        String replyto_nickname = entity.getReplyto_nickname();
        if (replyto_nickname != null) {
            stmt.bindString(10, replyto_nickname);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(11, json);
        }
 
        String notice_id = entity.getNotice_id();
        if (notice_id != null) {
            stmt.bindString(12, notice_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DynamicNoticeEntity readEntity(Cursor cursor, int offset) {
        DynamicNoticeEntity entity = new DynamicNoticeEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dynamic_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dynamic_cover
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // from_user_id
            cursor.getLong(offset + 7), // time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // replyto_userid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // replyto_nickname
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // json
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // notice_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DynamicNoticeEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDynamic_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDynamic_cover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setFrom_user_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.getLong(offset + 7));
        entity.setReplyto_userid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReplyto_nickname(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setJson(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNotice_id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DynamicNoticeEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DynamicNoticeEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DynamicNoticeEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
