/*
 * Ties the database schema together: the set of DAO classes, the schema version, and helpers that
 * open the SQLite file. The constructor registers each DAO class so that its configuration lands
 * in daoConfigMap. newSession then passes that map and the database to a DaoSession.
 * createAllTables and dropAllTables call each DAO's static table method, and the helper classes
 * call them when Android creates or upgrades the database file. A DAO has to appear in all three
 * lists to be created, dropped and registered.
 */
package com.rensavio.android.data.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and the base class. When an existing database file holds a
     * lower version than this number, the helper's onUpgrade runs, and for DevOpenHelper that
     * drops and recreates every table.
     */
    public static final int SCHEMA_VERSION = 118;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call runs that DAO's own CREATE statements, as ChatMessageEntityDao.createTable
        // does, with ifNotExists passed through unchanged.
        AccostEntityDao.createTable(db, ifNotExists);
        AdInfoEntityDao.createTable(db, ifNotExists);
        AppCacheEntityDao.createTable(db, ifNotExists);
        AppCacheOldEntityDao.createTable(db, ifNotExists);
        AppLogEntityDao.createTable(db, ifNotExists);
        AvatarAlbumEntityDao.createTable(db, ifNotExists);
        BlackUserEntityDao.createTable(db, ifNotExists);
        CallRightEntityDao.createTable(db, ifNotExists);
        ChatMessageEntityDao.createTable(db, ifNotExists);
        ChatUserExtCacheEntityDao.createTable(db, ifNotExists);
        DataEntityDao.createTable(db, ifNotExists);
        DownloadEntityDao.createTable(db, ifNotExists);
        DynamicDraftEntityDao.createTable(db, ifNotExists);
        DynamicNoticeEntityDao.createTable(db, ifNotExists);
        ExpressionEntityDao.createTable(db, ifNotExists);
        FamilyMemberEntityDao.createTable(db, ifNotExists);
        FriendEntityDao.createTable(db, ifNotExists);
        FriendNewEntityDao.createTable(db, ifNotExists);
        GiftDownloadEntityDao.createTable(db, ifNotExists);
        HuihuiNoUserCacheEntityDao.createTable(db, ifNotExists);
        LocalMessageIdEntityDao.createTable(db, ifNotExists);
        MessageCountEntityDao.createTable(db, ifNotExists);
        MessageIdEntityDao.createTable(db, ifNotExists);
        NearByUserEntityDao.createTable(db, ifNotExists);
        NewchatTopMessageEntityDao.createTable(db, ifNotExists);
        RechentMessageEntityDao.createTable(db, ifNotExists);
        RoomMessageEntityDao.createTable(db, ifNotExists);
        SoundTranslateEntityDao.createTable(db, ifNotExists);
        TaskBlogEntityDao.createTable(db, ifNotExists);
        TaskUpEntityDao.createTable(db, ifNotExists);
        UserBehaviorEntityDao.createTable(db, ifNotExists);
        UserEntityDao.createTable(db, ifNotExists);
        UserGuardEntityDao.createTable(db, ifNotExists);
        UserLocalEntityDao.createTable(db, ifNotExists);
        UserLoginEntityDao.createTable(db, ifNotExists);
        UserMsgConfigEntityDao.createTable(db, ifNotExists);
        UserServerDataEntityDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a table that is missing is skipped instead of raising an SQL error;
        // the upgrade path below relies on that.
        AccostEntityDao.dropTable(db, ifExists);
        AdInfoEntityDao.dropTable(db, ifExists);
        AppCacheEntityDao.dropTable(db, ifExists);
        AppCacheOldEntityDao.dropTable(db, ifExists);
        AppLogEntityDao.dropTable(db, ifExists);
        AvatarAlbumEntityDao.dropTable(db, ifExists);
        BlackUserEntityDao.dropTable(db, ifExists);
        CallRightEntityDao.dropTable(db, ifExists);
        ChatMessageEntityDao.dropTable(db, ifExists);
        ChatUserExtCacheEntityDao.dropTable(db, ifExists);
        DataEntityDao.dropTable(db, ifExists);
        DownloadEntityDao.dropTable(db, ifExists);
        DynamicDraftEntityDao.dropTable(db, ifExists);
        DynamicNoticeEntityDao.dropTable(db, ifExists);
        ExpressionEntityDao.dropTable(db, ifExists);
        FamilyMemberEntityDao.dropTable(db, ifExists);
        FriendEntityDao.dropTable(db, ifExists);
        FriendNewEntityDao.dropTable(db, ifExists);
        GiftDownloadEntityDao.dropTable(db, ifExists);
        HuihuiNoUserCacheEntityDao.dropTable(db, ifExists);
        LocalMessageIdEntityDao.dropTable(db, ifExists);
        MessageCountEntityDao.dropTable(db, ifExists);
        MessageIdEntityDao.dropTable(db, ifExists);
        NearByUserEntityDao.dropTable(db, ifExists);
        NewchatTopMessageEntityDao.dropTable(db, ifExists);
        RechentMessageEntityDao.dropTable(db, ifExists);
        RoomMessageEntityDao.dropTable(db, ifExists);
        SoundTranslateEntityDao.dropTable(db, ifExists);
        TaskBlogEntityDao.dropTable(db, ifExists);
        TaskUpEntityDao.dropTable(db, ifExists);
        UserBehaviorEntityDao.dropTable(db, ifExists);
        UserEntityDao.dropTable(db, ifExists);
        UserGuardEntityDao.dropTable(db, ifExists);
        UserLocalEntityDao.dropTable(db, ifExists);
        UserLoginEntityDao.dropTable(db, ifExists);
        UserMsgConfigEntityDao.dropTable(db, ifExists);
        UserServerDataEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * Opens the named database through DevOpenHelper, which creates or upgrades it if needed, and
     * returns a session with the default Session identity scope. An upgrade through this path
     * deletes all stored rows.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb creates the file on first use, and that triggers onCreate.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw Android database in greenDAO's StandardDatabase, so both constructors share the
     * registration below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Stores the database and schema version in the base class before any DAO class is
        // registered.
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for that class into daoConfigMap; a DAO left out
        // here has no config for newSession to pass on.
        registerDaoClass(AccostEntityDao.class);
        registerDaoClass(AdInfoEntityDao.class);
        registerDaoClass(AppCacheEntityDao.class);
        registerDaoClass(AppCacheOldEntityDao.class);
        registerDaoClass(AppLogEntityDao.class);
        registerDaoClass(AvatarAlbumEntityDao.class);
        registerDaoClass(BlackUserEntityDao.class);
        registerDaoClass(CallRightEntityDao.class);
        registerDaoClass(ChatMessageEntityDao.class);
        registerDaoClass(ChatUserExtCacheEntityDao.class);
        registerDaoClass(DataEntityDao.class);
        registerDaoClass(DownloadEntityDao.class);
        registerDaoClass(DynamicDraftEntityDao.class);
        registerDaoClass(DynamicNoticeEntityDao.class);
        registerDaoClass(ExpressionEntityDao.class);
        registerDaoClass(FamilyMemberEntityDao.class);
        registerDaoClass(FriendEntityDao.class);
        registerDaoClass(FriendNewEntityDao.class);
        registerDaoClass(GiftDownloadEntityDao.class);
        registerDaoClass(HuihuiNoUserCacheEntityDao.class);
        registerDaoClass(LocalMessageIdEntityDao.class);
        registerDaoClass(MessageCountEntityDao.class);
        registerDaoClass(MessageIdEntityDao.class);
        registerDaoClass(NearByUserEntityDao.class);
        registerDaoClass(NewchatTopMessageEntityDao.class);
        registerDaoClass(RechentMessageEntityDao.class);
        registerDaoClass(RoomMessageEntityDao.class);
        registerDaoClass(SoundTranslateEntityDao.class);
        registerDaoClass(TaskBlogEntityDao.class);
        registerDaoClass(TaskUpEntityDao.class);
        registerDaoClass(UserBehaviorEntityDao.class);
        registerDaoClass(UserEntityDao.class);
        registerDaoClass(UserGuardEntityDao.class);
        registerDaoClass(UserLocalEntityDao.class);
        registerDaoClass(UserLoginEntityDao.class);
        registerDaoClass(UserMsgConfigEntityDao.class);
        registerDaoClass(UserServerDataEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session identity scope caches loaded entities by key, so loading the same row twice
        // through one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example IdentityScopeType.None to turn
        // off that caching.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Opens the file at SCHEMA_VERSION. onCreate only runs for a file that has no schema yet,
         * and onUpgrade is left to subclasses.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * Same as above, but with a custom CursorFactory for the cursors the database returns.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because the file is new, so an existing table would raise an SQL error
            // instead of being skipped quietly.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Offers no migration: any version increase discards the old data.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true so that tables missing from the old schema do not stop the
            // upgrade, then recreates every table empty from the current definitions. Any rows in
            // the dropped tables are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
