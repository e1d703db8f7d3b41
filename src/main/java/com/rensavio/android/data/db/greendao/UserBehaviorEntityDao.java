package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.rensavio.android.data.db.table.entity.UserBehaviorEntity;

/**
 * DAO for table "UserBehavior".
 */
public class UserBehaviorEntityDao extends AbstractDao<UserBehaviorEntity, Long> {

    public static final String TABLENAME = "UserBehavior";

    /**
     * Properties of entity UserBehaviorEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property ToUserId = new Property(1, String.class, "toUserId", false, "toUserId");
        public final static Property InputWay = new Property(2, int.class, "inputWay", false, "inputWay");
        public final static Property Draft = new Property(3, String.class, "draft", false, "draft");
        public final static Property IsReply = new Property(4, int.class, "isReply", false, "isReply");
        public final static Property ReplyType = new Property(5, int.class, "replyType", false, "replyType");
        public final static Property ReplyName = new Property(6, String.class, "replyName", false, "replyName");
        public final static Property ReplyContent = new Property(7, String.class, "replyContent", false, "replyContent");
    }


    public UserBehaviorEntityDao(DaoConfig config) {
        super(config);
    }
    
    public UserBehaviorEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UserBehavior\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"toUserId\" TEXT," + // 1: toUserId
                "\"inputWay\" INTEGER NOT NULL ," + // 2: inputWay
                "\"draft\" TEXT," + // 3: draft
                "\"isReply\" INTEGER NOT NULL ," + // 4: isReply
                "\"replyType\" INTEGER NOT NULL ," + // 5: replyType
                "\"replyName\" TEXT," + // 6: replyName
                "\"replyContent\" TEXT);"); // 7: replyContent
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_UserBehavior_toUserId ON \"UserBehavior\"" +
                " (\"toUserId\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UserBehavior\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBehaviorEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindString(2, toUserId);
        }
        stmt.bindLong(3, entity.getInputWay());
 
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(4, draft);
        }
        stmt.bindLong(5, entity.getIsReply());
        stmt.bindLong(6, entity.getReplyType());
 
        String replyName = entity.getReplyName();
        if (replyName != null) {
            stmt.bindString(7, replyName);
        }
 
        String replyContent = entity.getReplyContent();
        if (replyContent != null) {
            stmt.bindString(8, replyContent);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBehaviorEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindString(2, toUserId);
        }
        stmt.bindLong(3, entity.getInputWay());
 
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(4, draft);
        }
        stmt.bindLong(5, entity.getIsReply());
        stmt.bindLong(6, entity.getReplyType());
 
        String replyName = entity.getReplyName();
        if (replyName != null) {
            stmt.bindString(7, replyName);
        }
 
        String replyContent = entity.getReplyContent();
        if (replyContent != null) {
            stmt.bindString(8, replyContent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserBehaviorEntity readEntity(Cursor cursor, int offset) {
        UserBehaviorEntity entity = new UserBehaviorEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toUserId
            cursor.getInt(offset + 2), // inputWay
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // draft
            cursor.getInt(offset + 4), // isReply
            cursor.getInt(offset + 5), // replyType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // replyName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // replyContent
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserBehaviorEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInputWay(cursor.getInt(offset + 2));
        entity.setDraft(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsReply(cursor.getInt(offset + 4));
        entity.setReplyType(cursor.getInt(offset + 5));
        entity.setReplyName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReplyContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserBehaviorEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserBehaviorEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserBehaviorEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
