package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.rensavio.android.data.db.table.entity.UserLoginEntity;

/**
 * DAO for table "tab_user_login".
 */
public class UserLoginEntityDao extends AbstractDao<UserLoginEntity, Long> {

    public static final String TABLENAME = "tab_user_login";

    /**
     * Properties of entity UserLoginEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property LoginUserName = new Property(1, String.class, "loginUserName", false, "loginUserName");
        public final static Property UserCountry = new Property(2, String.class, "userCountry", false, "userCountry");
        public final static Property UserPassword = new Property(3, String.class, "userPassword", false, "userPassword");
        public final static Property Token = new Property(4, String.class, "token", false, "token");
        public final static Property Userid = new Property(5, String.class, "userid", false, "userid");
        public final static Property Isblank = new Property(6, String.class, "isblank", false, "isblank");
        public final static Property Gender = new Property(7, String.class, "gender", false, "gender");
        public final static Property Avatar = new Property(8, String.class, "avatar", false, "avatar");
        public final static Property UserloginTime = new Property(9, String.class, "userloginTime", false, "userloginTime");
    }


    public UserLoginEntityDao(DaoConfig config) {
        super(config);
    }
    
    public UserLoginEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_user_login\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"loginUserName\" TEXT," + // 1: loginUserName
                "\"userCountry\" TEXT," + // 2: userCountry
                "\"userPassword\" TEXT," + // 3: userPassword
                "\"token\" TEXT," + // 4: token
                "\"userid\" TEXT," + // 5: userid
                "\"isblank\" TEXT," + // 6: isblank
                "\"gender\" TEXT," + // 7: gender
                "\"avatar\" TEXT," + // 8: avatar
                "\"userloginTime\" TEXT);"); // 9: userloginTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_user_login\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserLoginEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String loginUserName = entity.getLoginUserName();
        if (loginUserName != null) {
            stmt.bindString(2, loginUserName);
        }
 
        String userCountry = entity.getUserCountry();
        if (userCountry != null) {
            stmt.bindString(3, userCountry);
        }
 
        String userPassword = entity.getUserPassword();
        if (userPassword != null) {
            stmt.bindString(4, userPassword);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(6, userid);
        }
 
        String isblank = entity.getIsblank();
        if (isblank != null) {
            stmt.bindString(7, isblank);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(9, avatar);
        }
 
        String userloginTime = entity.getUserloginTime();
        if (userloginTime != null) {
            stmt.bindString(10, userloginTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserLoginEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String loginUserName = entity.getLoginUserName();
        if (loginUserName != null) {
            stmt.bindString(2, loginUserName);
        }
 
        String userCountry = entity.getUserCountry();
        if (userCountry != null) {
            stmt.bindString(3, userCountry);
        }
 
        String userPassword = entity.getUserPassword();
        if (userPassword != null) {
            stmt.bindString(4, userPassword);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(6, userid);
        }
 
        String isblank = entity.getIsblank();
        if (isblank != null) {
            stmt.bindString(7, isblank);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(9, avatar);
        }
 
        String userloginTime = entity.getUserloginTime();
        if (userloginTime != null) {
            stmt.bindString(10, userloginTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserLoginEntity readEntity(Cursor cursor, int offset) {
        UserLoginEntity entity = new UserLoginEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginUserName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userCountry
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userPassword
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // token
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // isblank
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gender
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // avatar
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // userloginTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserLoginEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserCountry(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsblank(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGender(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAvatar(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserloginTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserLoginEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserLoginEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserLoginEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
