package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.rensavio.android.data.db.table.entity.ExpressionEntity;

/**
 * DAO for table "tab_expression".
 */
public class ExpressionEntityDao extends AbstractDao<ExpressionEntity, Long> {

    public static final String TABLENAME = "tab_expression";

    /**
     * Properties of entity ExpressionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property ExpressId = new Property(1, String.class, "expressId", false, "expressId");
        public final static Property ExpressType = new Property(2, int.class, "expressType", false, "expressType");
        public final static Property ImageUrl = new Property(3, String.class, "imageUrl", false, "imageUrl");
        public final static Property ImageThumb = new Property(4, String.class, "imageThumb", false, "imageThumb");
        public final static Property FileName = new Property(5, String.class, "fileName", false, "fileName");
        public final static Property ExtJson = new Property(6, String.class, "extJson", false, "extJson");
        public final static Property Time = new Property(7, long.class, "time", false, "time");
        public final static Property CreateTime = new Property(8, long.class, "createTime", false, "createTime");
        public final static Property UpdateTime = new Property(9, long.class, "updateTime", false, "updateTime");
    }


    public ExpressionEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ExpressionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_expression\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"expressId\" TEXT," + // 1: expressId
                "\"expressType\" INTEGER NOT NULL ," + // 2: expressType
                "\"imageUrl\" TEXT," + // 3: imageUrl
                "\"imageThumb\" TEXT," + // 4: imageThumb
                "\"fileName\" TEXT," + // 5: fileName
                "\"extJson\" TEXT," + // 6: extJson
                "\"time\" INTEGER NOT NULL ," + // 7: time
                "\"createTime\" INTEGER NOT NULL ," + // 8: createTime
                "\"updateTime\" INTEGER NOT NULL );"); // 9: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_expression\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExpressionEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String expressId = entity.getExpressId();
        if (expressId != null) {
            stmt.bindString(2, expressId);
        }
        stmt.bindLong(3, entity.getExpressType());
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }
 
        String imageThumb = entity.getImageThumb();
        if (imageThumb != null) {
            stmt.bindString(5, imageThumb);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
 
        String extJson = entity.getExtJson();
        if (extJson != null) {
            stmt.bindString(7, extJson);
        }
        stmt.bindLong(8, entity.getTime());
        stmt.bindLong(9, entity.getCreateTime());
        stmt.bindLong(10, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExpressionEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String expressId = entity.getExpressId();
        if (expressId != null) {
            stmt.bindString(2, expressId);
        }
        stmt.bindLong(3, entity.getExpressType());
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }
 
        String imageThumb = entity.getImageThumb();
        if (imageThumb != null) {
            stmt.bindString(5, imageThumb);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
 
        String extJson = entity.getExtJson();
        if (extJson != null) {
            stmt.bindString(7, extJson);
        }
        stmt.bindLong(8, entity.getTime());
        stmt.bindLong(9, entity.getCreateTime());
        stmt.bindLong(10, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ExpressionEntity readEntity(Cursor cursor, int offset) {
        ExpressionEntity entity = new ExpressionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // expressId
            cursor.getInt(offset + 2), // expressType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imageUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageThumb
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // extJson
            cursor.getLong(offset + 7), // time
            cursor.getLong(offset + 8), // createTime
            cursor.getLong(offset + 9) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExpressionEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExpressId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExpressType(cursor.getInt(offset + 2));
        entity.setImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageThumb(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtJson(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.getLong(offset + 7));
        entity.setCreateTime(cursor.getLong(offset + 8));
        entity.setUpdateTime(cursor.getLong(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ExpressionEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ExpressionEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExpressionEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
