package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.rensavio.android.data.db.table.entity.TaskBlogEntity;

/**
 * DAO for table "tab_task_blog".
 */
public class TaskBlogEntityDao extends AbstractDao<TaskBlogEntity, Long> {

    public static final String TABLENAME = "tab_task_blog";

    /**
     * Properties of entity TaskBlogEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Publictime = new Property(1, String.class, "publictime", false, "publictime");
        public final static Property Description = new Property(2, String.class, "description", false, "description");
        public final static Property SoundTime = new Property(3, String.class, "soundTime", false, "soundTime");
        public final static Property SoundPath = new Property(4, String.class, "soundPath", false, "soundPath");
        public final static Property Upstate = new Property(5, int.class, "upstate", false, "upstate");
        public final static Property Retrytime = new Property(6, int.class, "retrytime", false, "retrytime");
        public final static Property Picnums = new Property(7, int.class, "picnums", false, "picnums");
        public final static Property NetBlogId = new Property(8, String.class, "netBlogId", false, "netBlogId");
        public final static Property Width = new Property(9, String.class, "width", false, "width");
        public final static Property Height = new Property(10, String.class, "height", false, "height");
        public final static Property Share = new Property(11, String.class, "share", false, "share");
        public final static Property Video_url = new Property(12, String.class, "video_url", false, "video_url");
        public final static Property Video_time = new Property(13, String.class, "video_time", false, "video_time");
        public final static Property TaskBlogId = new Property(14, String.class, "taskBlogId", false, "taskBlogId");
        public final static Property TopicType = new Property(15, String.class, "topicType", false, "topicType");
    }


    public TaskBlogEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TaskBlogEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_task_blog\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"publictime\" TEXT," + // 1: publictime
                "\"description\" TEXT," + // 2: description
                "\"soundTime\" TEXT," + // 3: soundTime
                "\"soundPath\" TEXT," + // 4: soundPath
                "\"upstate\" INTEGER NOT NULL ," + // 5: upstate
                "\"retrytime\" INTEGER NOT NULL ," + // 6: retrytime
                "\"picnums\" INTEGER NOT NULL ," + // 7: picnums
                "\"netBlogId\" TEXT," + // 8: netBlogId
                "\"width\" TEXT," + // 9: width
                "\"height\" TEXT," + // 10: height
                "\"share\" TEXT," + // 11: share
                "\"video_url\" TEXT," + // 12: video_url
                "\"video_time\" TEXT," + // 13: video_time
                "\"taskBlogId\" TEXT," + // 14: taskBlogId
                "\"topicType\" TEXT);"); // 15: topicType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_task_blog\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskBlogEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String publictime = entity.getPublictime();
        if (publictime != null) {
            stmt.bindString(2, publictime);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String soundTime = entity.getSoundTime();
        if (soundTime != null) {
            stmt.bindString(4, soundTime);
        }
 
        String soundPath = entity.getSoundPath();
        if (soundPath != null) {
            stmt.bindString(5, soundPath);
        }
        stmt.bindLong(6, entity.getUpstate());
        stmt.bindLong(7, entity.getRetrytime());
        stmt.bindLong(8, entity.getPicnums());
 
        String netBlogId = entity.getNetBlogId();
        if (netBlogId != null) {
            stmt.bindString(9, netBlogId);
        }
 
        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(10, width);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(11, height);
        }
 
        String share = entity.getShare();
        if (share != null) {
            stmt.bindString(12, share);
        }
 
        String video_url = entity.getVideo_url();
        if (video_url != null) {
            stmt.bindString(13, video_url);
        }
 
        String video_time = entity.getVideo_time();
        if (video_time != null) {
            stmt.bindString(14, video_time);
        }
 
        String taskBlogId = entity.getTaskBlogId();
        if (taskBlogId != null) {
            stmt.bindString(15, taskBlogId);
        }
 
        String topicType = entity.getTopicType();
        if (topicType != null) {
            stmt.bindString(16, topicType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskBlogEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String publictime = entity.getPublictime();
        if (publictime != null) {
            stmt.bindString(2, publictime);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String soundTime = entity.getSoundTime();
        if (soundTime != null) {
            stmt.bindString(4, soundTime);
        }
 
        String soundPath = entity.getSoundPath();
        if (soundPath != null) {
            stmt.bindString(5, soundPath);
        }
        stmt.bindLong(6, entity.getUpstate());
        stmt.bindLong(7, entity.getRetrytime());
        stmt.bindLong(8, entity.getPicnums());
 
        String netBlogId = entity.getNetBlogId();
        if (netBlogId != null) {
            stmt.bindString(9, netBlogId);
        }
 
        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(10, width);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(11, height);
        }
 
        String share = entity.getShare();
        if (share != null) {
            stmt.bindString(12, share);
        }
 
        String video_url = entity.getVideo_url();
        if (video_url != null) {
            stmt.bindString(13, video_url);
        }
 
        String video_time = entity.getVideo_time();
        if (video_time != null) {
            stmt.bindString(14, video_time);
        }
 
        String taskBlogId = entity.getTaskBlogId();
        if (taskBlogId != null) {
            stmt.bindString(15, taskBlogId);
        }
 
        String topicType = entity.getTopicType();
        if (topicType != null) {
            stmt.bindString(16, topicType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TaskBlogEntity readEntity(Cursor cursor, int offset) {
        TaskBlogEntity entity = new TaskBlogEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // publictime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // soundTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // soundPath
            cursor.getInt(offset + 5), // upstate
            cursor.getInt(offset + 6), // retrytime
            cursor.getInt(offset + 7), // picnums
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // netBlogId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // width
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // height
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // share
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // video_url
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // video_time
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // taskBlogId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // topicType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TaskBlogEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPublictime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSoundTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSoundPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpstate(cursor.getInt(offset + 5));
        entity.setRetrytime(cursor.getInt(offset + 6));
        entity.setPicnums(cursor.getInt(offset + 7));
        entity.setNetBlogId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWidth(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHeight(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setShare(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVideo_url(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVideo_time(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTaskBlogId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTopicType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TaskBlogEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TaskBlogEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskBlogEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
