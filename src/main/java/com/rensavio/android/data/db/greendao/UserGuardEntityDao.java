package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.rensavio.android.data.db.table.entity.UserGuardEntity;

/**
 * DAO for table "tab_user_guard".
 */
public class UserGuardEntityDao extends AbstractDao<UserGuardEntity, Long> {

    public static final String TABLENAME = "tab_user_guard";

    /**
     * Properties of entity UserGuardEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "avatar");
        public final static Property Username = new Property(3, String.class, "username", false, "username");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "nickname");
        public final static Property K_word = new Property(5, String.class, "k_word", false, "k_word");
        public final static Property Friendly = new Property(6, String.class, "friendly", false, "friendly");
        public final static Property Is_angel = new Property(7, String.class, "is_angel", false, "is_angel");
        public final static Property Watch_type = new Property(8, String.class, "watch_type", false, "watch_type");
        public final static Property Watch_honor_level = new Property(9, String.class, "watch_honor_level", false, "watch_honor_level");
        public final static Property Watch_honor = new Property(10, String.class, "watch_honor", false, "watch_honor");
        public final static Property Watch_name = new Property(11, String.class, "watch_name", false, "watch_name");
        public final static Property Anonymity = new Property(12, String.class, "anonymity", false, "anonymity");
        public final static Property Relation_userid = new Property(13, String.class, "relation_userid", false, "relation_userid");
    }


    public UserGuardEntityDao(DaoConfig config) {
        super(config);
    }
    
    public UserGuardEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_user_guard\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"userid\" TEXT," + // 1: userid
                "\"avatar\" TEXT," + // 2: avatar
                "\"username\" TEXT," + // 3: username
                "\"nickname\" TEXT," + // 4: nickname
                "\"k_word\" TEXT," + // 5: k_word
                "\"friendly\" TEXT," + // 6: friendly
                "\"is_angel\" TEXT," + // 7: is_angel
                "\"watch_type\" TEXT," + // 8: watch_type
                "\"watch_honor_level\" TEXT," + // 9: watch_honor_level
                "\"watch_honor\" TEXT," + // 10: watch_honor
                "\"watch_name\" TEXT," + // 11: watch_name
                "\"anonymity\" TEXT," + // 12: anonymity
                "\"relation_userid\" TEXT);"); // 13: relation_userid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_user_guard\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserGuardEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String k_word = entity.getK_word();
        if (k_word != null) {
            stmt.bindString(6, k_word);
        }
 
        String friendly = entity.getFriendly();
        if (friendly != null) {
            stmt.bindString(7, friendly);
        }
 
        String is_angel = entity.getIs_angel();
        if (is_angel != null) {
            stmt.bindString(8, is_angel);
        }
 
        String watch_type = entity.getWatch_type();
        if (watch_type != null) {
            stmt.bindString(9, watch_type);
        }
 
        String watch_honor_level = entity.getWatch_honor_level();
        if (watch_honor_level != null) {
            stmt.bindString(10, watch_honor_level);
        }
 
        String watch_honor = entity.getWatch_honor();
        if (watch_honor != null) {
            stmt.bindString(11, watch_honor);
        }
 
        String watch_name = entity.getWatch_name();
        if (watch_name != null) {
            stmt.bindString(12, watch_name);
        }
 
        String anonymity = entity.getAnonymity();
        if (anonymity != null) {
            stmt.bindString(13, anonymity);
        }
 
        String relation_userid = entity.getRelation_userid();
        if (relation_userid != null) {
            stmt.bindString(14, relation_userid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserGuardEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String k_word = entity.getK_word();
        if (k_word != null) {
            stmt.bindString(6, k_word);
        }
 
        String friendly = entity.getFriendly();
        if (friendly != null) {
            stmt.bindString(7, friendly);
        }
 
        String is_angel = entity.getIs_angel();
        if (is_angel != null) {
            stmt.bindString(8, is_angel);
        }
 
        String watch_type = entity.getWatch_type();
        if (watch_type != null) {
            stmt.bindString(9, watch_type);
        }
 
        String watch_honor_level = entity.getWatch_honor_level();
        if (watch_honor_level != null) {
            stmt.bindString(10, watch_honor_level);
        }
 
        String watch_honor = entity.getWatch_honor();
        if (watch_honor != null) {
            stmt.bindString(11, watch_honor);
        }
 
        String watch_name = entity.getWatch_name();
        if (watch_name != null) {
            stmt.bindString(12, watch_name);
        }
 
        String anonymity = entity.getAnonymity();
        if (anonymity != null) {
            stmt.bindString(13, anonymity);
        }
 
        String relation_userid = entity.getRelation_userid();
        if (relation_userid != null) {
            stmt.bindString(14, relation_userid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserGuardEntity readEntity(Cursor cursor, int offset) {
        UserGuardEntity entity = new UserGuardEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // username
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // k_word
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // friendly
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // is_angel
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // watch_type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // watch_honor_level
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // watch_honor
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // watch_name
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // anonymity
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // relation_userid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserGuardEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUsername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setK_word(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFriendly(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIs_angel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWatch_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWatch_honor_level(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWatch_honor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWatch_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAnonymity(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRelation_userid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserGuardEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserGuardEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserGuardEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
