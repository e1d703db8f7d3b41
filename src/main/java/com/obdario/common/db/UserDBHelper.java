/*
 * Keeps one SQLite helper per login user name, each backed by its own database file, and defines
 * the schema of that file. getInstant is the entry point: it caches helpers in a static map, so
 * every caller passing the same name shares one helper. When a caller first opens the database,
 * SQLiteOpenHelper runs onCreate on a new file to build the whole current schema in one pass. If
 * the stored schema version is below DATABASE_VERSION, it runs onUpgrade instead, which replays
 * every step newer than the stored version. checkColumnExists is shared by several of those steps
 * to skip ALTER statements whose columns already appear in a table's definition.
 */
package com.obdario.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rensavio.android.data.db.table.dao.OldAppCacheDao;
import com.rensavio.android.data.db.table.dao.OldChatUserExtCacehDao;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.obdario.control.init.AppData;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户级别DB
 *
 */
@Deprecated
public class UserDBHelper extends SQLiteOpenHelper {

    /**
     * 数据库版本
     */
    private static final int DATABASE_VERSION = 118;

    private static final String TAG = "UserDBHelper";

    /** 存放dbhelper */
    private static Map<String, UserDBHelper> instantsMap = new HashMap<>();


    /**
     * 按登录用户名获取dbhelper实例，同一用户名复用同一实例
     *
     * @param loginUserName
     * @return
     */
    public synchronized static UserDBHelper getInstant(Context context, String loginUserName) {
        // Runs on every call, whether the name is already cached or not, before the map is
        // consulted.
        RensaVioLog.d("UserDBHelper", "数据库", "UserDBHelper getInstant ");
        BuglyHelper.postBusinessLogException("UserDBHelper 访问");
        // The lookup and insert happen under the class lock of this synchronized static method, so
        // two threads asking for the same new name get one helper, not two. Nothing here removes
        // or closes a cached helper, so each one lives for the rest of the process. A null name is
        // a valid HashMap key and leads to a file named "null_users.db".
        if (instantsMap.get(loginUserName) == null) {
            // Constructing the helper does not open or create the file. SQLiteOpenHelper does that
            // on the first getReadableDatabase or getWritableDatabase call, and that is when
            // onCreate or onUpgrade runs.
            UserDBHelper instant = new UserDBHelper(context, loginUserName);
            instantsMap.put(loginUserName, instant);
        }
        // Reads the map again rather than returning the local variable, so both branches share one
        // return path and yield the helper stored for this name.
        return instantsMap.get(loginUserName);
    }


    /**
     * 构造方法
     *
     * @param loginUserName
     */
    private UserDBHelper(Context context, String loginUserName) {
        // The file name is derived from the login name, e.g. "u42" gives "u42_users.db". A null
        // cursor factory selects the default one. Version 118 is written to the file only after
        // onCreate or onUpgrade returns without throwing.
        super(context, loginUserName + "_users.db", null, DATABASE_VERSION);
    }


    /**
     * SQLiteOpenHelper calls this only for a file with no stored version, and runs it inside a
     * transaction. If any statement throws, everything rolls back, the version stays 0, and the
     * next open tries onCreate again. A new file gets the full schema here directly and never
     * passes through onUpgrade's steps.
     */
    @Override
    public void onCreate(SQLiteDatabase db) throws SQLException {
        /*
        功能：创建对话内容存储
         */
        db.execSQL("drop table if exists tab_message;");
        // tab_message has just been dropped, so this create always builds it fresh. Its msgID,
        // fromUserid and toUserid columns are the ones indexed right after. retractTime is
        // declared BIGINT(14), which SQLite stores with INTEGER affinity because the type name
        // contains INT; the size is ignored.
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_message ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "msgID text,"
                + "roomID text,"
                + "isatme text DEFAULT '0',"
                + "showName text,"
                + "state INTEGER,"
                + "commType INTEGER,"
                + "body text,"
                + "distance text,"
                + "createTime text,"
                + "retractTime BIGINT(14),"
                + "msgSendType text,"
                + "localFileName text,"
                + "fileLength INTEGER,"
                + "fromUserid text,"
                + "toUserid text,"
                + "userExt text,"
                + "ack INTEGER,"
                + "giftCancled text DEFAULT '0',"
                + "accostText text,"
                + "flowerNumber INTEGER DEFAULT 0,"
                + "ackTime text"
                + ");");

        // Plain CREATE INDEX without IF NOT EXISTS throws if an index of that name already exists,
        // which a new file rules out. Index names share one namespace across the whole database,
        // so none of these three names can be reused for an index on another table.
        db.execSQL("CREATE INDEX fromUserid ON tab_message (fromUserid)");
        db.execSQL("CREATE INDEX toUserid ON tab_message (toUserid)");
        db.execSQL("CREATE INDEX msgID ON tab_message (msgID)");

        /*
        功能：存储最近联系人列表
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_recent_message ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "msgID text,"
                + "roomID text,"
                + "isatme text DEFAULT '0',"
                + "weight INTEGER,"
                + "top INTEGER default 0,"
                + "showName text,"
                + "gender text,"
                + "newNum INTEGER,"
                + "message text,"
                + "commType INTEGER,"
                + "state INTEGER,"
                + "distance text,"
                + "createTime text,"
                + "userid text,"
                + "fromUserid text,"
                + "giftCancled text DEFAULT '0',"
                + "accostText text,"
                + "msgSendType text,"
                + "localFileName text,"
                + "flag INTEGER default 0);");

        /*
        功能：存储用户详情
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_user_detial ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userid text,"
                + "username text,"
                + "mobile text,"
                + "avatar text,"
                + "avatar_large text,"
                + "nickname text,"
                + "remarkName text,"
                + "birthday text,"
                + "age text,"
                + "isliveing text,"
                + "playurl text,"
                + "roomid text,"
                + "guildname text,"
                + "truenameverify text,"
                + "gender text,"
                + "signsound text,"
                + "signtext text,"
                + "signsoundstatus text,"
                + "charm text,"
                + "followers text,"
                + "following text,"
                + "pictrues text,"
                + "distance text,"
                + "job text,"
                + "hobby text,"
                + "gift_num text,"
                + "tuhao_value text,"
                + "tuhao_honor text,"
                + "charm_honor text,"
                + "receive_pictrue text,"
                + "avatar_verify text,"
                + "user_livecar text,"
                + "family text,"
                + "height text,"
                + "education text,"
                + "zhouxing text,"
                + "isliver text,"
                + "xingguang text,"
                + "charminfo_url text,"
                + "richinfo_url text,"
                + "real_position text,"
                + "nobility_name text,"
                + "img_info text,"
                + "nobility_level text,"
                + "nobility_page text,"
                + "message_tips_content,"
                + "message_tips_image,"
                + "message_tips_tag,"
                + "badge_invisible_status text,"
                + "invisible_list text,"
                + "watch_angle text,"
                + "friendly_icon_show text DEFAULT '0',"
                + "friendly_url text,"
                + "friendly text,"
                + "msglist_redheart_show text,"
                + "soundsign_praised text,"
                + "soundsignpraise text,"
                + "signsound_verify text,"
                + "duration_verify text,"
                + "accost_timestamp text DEFAULT '0',"
                + "from_type INTEGER DEFAULT 0,"
                + "signsoundtime text);");

        // The index name userid is the same one that the version 68 upgrade step creates, so new
        // and upgraded files end up with the same index.
        db.execSQL("CREATE INDEX userid ON tab_user_detial (userid)");

		/*
		 * 功能：存储黑名单的userID
		 */
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_user_black ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userid text,"
                + "datetime text);");

		/*
		 * 功能：存储用户关注人
		 */
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_user_friend ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userid text,"
                + "follow text,"
                + "fromdate text,"
                + "todate text,"
                + "blog_general text,"
                + "blog_list text);");

		/*
		 * 功能：存储附近列表
		 */
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_nearlist ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userid text,"
                + "tag text);");

        /*
        功能：登录用户表
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_user_login ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "loginUserName text,"
                + "userCountry text,"
                + "userPassword text,"
                + "token text,"
                + "userid text,"
                + "isblank text,"
                + "gender text,"
                + "avatar text,"
                + "userloginTime text);");

		/*
		 * 功能：存储通话权限
		 */
        db.execSQL("CREATE TABLE IF NOT EXISTS call_right ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userid text,"
                + "right INTEGER DEFAULT 1,"
                + "ifFlicked INTEGER DEFAULT 0);");

		/*
		 * 功能：设置表
		 */
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_message_count ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "messageid text);");

		/*
		 * 功能：设置表
		 */
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_user_msg_config ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userid text,"
                + "islock text,"
                + "unlockNum text);");

        // UserBehavior is created without IF NOT EXISTS, unlike the tables around it, so this
        // statement works only on a database that does not have it yet. toUserId is NOT NULL, so
        // an insert without it fails.
        db.execSQL("CREATE TABLE UserBehavior (_id integer NOT NULL " + "PRIMARY KEY AUTOINCREMENT UNIQUE, toUserId varchar(255)"
                + " NOT NULL, " + "inputWay integer DEFAULT 0, " + "draft text)");
        // The unique index limits UserBehavior to one row per toUserId. A second insert for the
        // same value fails with a constraint error unless the caller supplies a conflict strategy
        // such as replace.
        db.execSQL("CREATE UNIQUE INDEX toUserId_index ON UserBehavior (toUserId);");

		/*
		 * 功能：守护表
		 */
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_user_guard ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userid text,"
                + "avatar text,"
                + "username text,"
                + "nickname text,"
                + "k_word text,"
                + "friendly text,"
                + "is_angel text,"
                + "watch_type text,"
                + "watch_honor_level text,"
                + "watch_honor text,"
                + "watch_name text,"
                + "anonymity text,"
                + "relation_userid text);");

		/*
		 * 创建文件下载表
		 */
        db.execSQL("CREATE TABLE IF NOT EXISTS downloads ("
                + "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "fileUrl text not null,"
                + "filePath text,"
                + "downloadId integer default -1);");

        // The unique index gives one downloads row per fileUrl. downloadId starts at -1 for rows
        // inserted without it.
        db.execSQL("CREATE UNIQUE INDEX fileUrl_index ON downloads (fileUrl);");

		/*
		 * 创建待上传和失败的上传任务表
		 */

        db.execSQL("CREATE TABLE IF NOT EXISTS tab_task_blog_up ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "taskType text,"
                + "localPath text,"
                + "netPath text,"
                + "upstate INTEGER,"
                + "isFirstBlog INTEGER,"
                + "width text,"
                + "height text,"
                + "filetype INTEGER,"
                + "filelengh text,"
                + "taskUploadCount INTEGER);");

        // Only upstate, retrytime and picnums are INTEGER here. Sizes such as width and height are
        // text, so callers store and read them as strings.
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_task_blog ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "publictime text,"
                + "description text,"
                + "soundTime text,"
                + "soundPath text,"
                + "upstate INTEGER,"
                + "retrytime INTEGER,"
                + "picnums INTEGER,"
                + "netBlogId text,"
                + "width text,"
                + "height text,"
                + "share text,"
                + "video_url text,"
                + "video_time text,"
                + "taskBlogId text);");


        /**
         * 礼物下载表
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS gift_downloads ("
                + "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "gift_id text,"
                + "gift_type text,"
                + "gift_anim_zip text,"
                + "time_stamp text,"
                + "state INTEGER);");

        /**
         * 最新的广告
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS adinfo" + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," + "id VARCHAR," + "url VARCHAR," + "duration VARCHAR," + "type VARCHAR," + "style VARCHAR," + "src VARCHAR"
                + "," + "show_front VARCHAR," + "href VARCHAR," + "content VARCHAR," + "failtime VARCHAR," + "end_time INTEGER default 0," + "start_time INTEGER default 0," + "ad_tag INTEGER default 0,"
                + "timestamp INTEGER default 0" + ");");

        /**
         * 家族成员表
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_family_member ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "role text,"
                + "role_name text,"
                + "avatar text,"
                + "userid text,"
                + "nickname text,"
                + "gender text,"
                + "age text,"
                + "tuhao_honor text,"
                + "charm_honor text,"
                + "xingguang_level text,"
                + "xingguang_icon text,"
                + "dedicate text,"
                + "reason text,"
                + "status INTEGER,"
                + "timestamp INTEGER);");

        /**
         * 用于存房间消息（飞入飞出消息、进房间欢迎xxx消息、系统广播消息、中奖\土豪信息等）
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_newchat_top_message ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "title text,"
                + "body text,"
                + "text text,"
                + "fromUserid,"
                + "tag text);");
		
		/*
		 * 功能：新通讯录好友表
		 */
        db.execSQL("CREATE TABLE IF NOT EXISTS tab_friend_new ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userid text,"
                + "firstLetter text);");

        // Table creation for these two caches is delegated to the DAO classes, with true as the
        // second argument. The same two calls form the last upgrade steps (thresholds 71 and 72),
        // so new and upgraded files build these tables through the same code.
        OldChatUserExtCacehDao.createTable(db, true);

        OldAppCacheDao.createTable(db, true);
    }

    /**
     * SQLiteOpenHelper calls this inside one transaction when the stored version is below 118, and
     * sets the version to 118 after it returns. The if blocks are cumulative. A file stored at
     * version 60 runs the blocks for thresholds 61, 62, 63, 64, 65, 66, 67, 68, 69, 71 and 72, in
     * that order. A file at 117 runs none of them, so only its version stamp changes. A statement
     * that throws rolls back every step, and the old version stays for the next try. A stored
     * version above 118 goes to onDowngrade, which this class does not override; the platform
     * default throws.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) throws SQLException {
        // This block is keyed on oldVersion, so it runs only when the stored version is exactly 1.
        // Every later step is keyed on oldVersion as well.
        switch (oldVersion) {
            case 1: {
                // DEFAULT (0) makes rows already in call_right read 0 for the new column.
                db.execSQL("ALTER TABLE call_right ADD ifFlicked Integer DEFAULT (0)");
                break;
            }
        }

        // Steps run top to bottom, and threshold N applies to every file stored below N. A new
        // step runs only if DATABASE_VERSION is raised above every stored version it must reach,
        // because onUpgrade is called only for files below that constant.
        if (oldVersion < 3) {
            // ALTER TABLE ADD throws a duplicate column error if the column already exists. Blocks
            // with no checkColumnExists guard rely on the stored version alone to know the column
            // is missing.
            db.execSQL("ALTER TABLE tab_recent_message ADD state Integer DEFAULT (0)");
        }

        if (oldVersion < 4) {
            db.execSQL("ALTER TABLE tab_user_detial ADD goldcoin " + "text");
        }

        if (oldVersion < 5) {

            // IF NOT EXISTS lets this create pass even when tab_message_count is already present.
            // The ALTERs that follow in this block have no such protection.
            db.execSQL("CREATE TABLE IF NOT EXISTS tab_message_count ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "messageid text);");

            db.execSQL("ALTER TABLE tab_user_detial ADD hobby " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD job " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD gift_num " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD tuhao_value " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD star_level " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD voice_value " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD cdr_time " + "text");
            db.execSQL("ALTER TABLE tab_user_login ADD gender " + "text");
            db.execSQL("ALTER TABLE tab_user_login ADD avatar " + "text");
        }

        if (oldVersion < 6) {
            db.execSQL("ALTER TABLE tab_user_detial ADD allow_call text");
        }

        if (oldVersion < 7) {
            // Guarded by IF NOT EXISTS, so the create is harmless on a file that already has
            // tab_user_msg_config.
            db.execSQL("CREATE TABLE IF NOT EXISTS tab_user_msg_config ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "userid text,"
                    + "islock text,"
                    + "unlockNum text);");
        }

        if (oldVersion < 8) {
            // No IF NOT EXISTS here. A file below version 8 that already held a UserBehavior table
            // would make this statement throw, and the whole upgrade would roll back.
            db.execSQL("CREATE TABLE UserBehavior (_id integer NOT NULL "
                    + "PRIMARY KEY AUTOINCREMENT UNIQUE, toUserId varchar(255)"
                    + " NOT NULL, " + "inputWay integer DEFAULT 0, "
                    + "draft text)");
            // Same unique index as in onCreate, so upgraded files also allow one UserBehavior row
            // per toUserId.
            db.execSQL("CREATE UNIQUE INDEX toUserId_index ON "
                    + "UserBehavior (toUserId);");
        }

        if (oldVersion < 9) {
            db.execSQL("CREATE TABLE IF NOT EXISTS tab_user_guard ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "userid text,"
                    + "avatar text,"
                    + "username text,"
                    + "nickname text,"
                    + "k_word text,"
                    + "friendly text,"
                    + "is_angel text,"
                    + "watch_type text,"
                    + "watch_honor_level text,"
                    + "watch_honor text,"
                    + "watch_name text,"
                    + "anonymity text,"
                    + "relation_userid text);");
        }
        if (oldVersion < 10) {
            db.execSQL("ALTER TABLE tab_user_detial ADD tuhao_honor " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD charm_honor " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD receive_pictrue " + "text");
        }
        if (oldVersion < 11) {
            // Creates downloads with the same definition as onCreate, followed by its unique
            // fileUrl index.
            db.execSQL("CREATE TABLE IF NOT EXISTS downloads ("
                    + "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                    + "fileUrl text not null,"
                    + "filePath text," + "downloadId integer default -1);");

            db.execSQL("CREATE UNIQUE INDEX fileUrl_index ON "
                    + "downloads (fileUrl);");

            // vip_level and avatar_verify join tab_user_detial in the same step as the downloads
            // table. A failure in either ALTER undoes the table creation too, because all steps
            // share one transaction.
            db.execSQL("ALTER TABLE tab_user_detial ADD vip_level " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD avatar_verify " + "text");
        }
        if (oldVersion < 12) {
            // Both creates use IF NOT EXISTS. Step 16 below repeats the tab_task_blog_up create
            // and adds tab_task_blog columns only when its guard finds them missing.
            db.execSQL("CREATE TABLE IF NOT EXISTS tab_task_blog_up ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "taskType text," + "localPath text,"
                    + "netPath text," + "upstate INTEGER,"
                    + "isFirstBlog INTEGER," + "width text,"
                    + "height text," + "filetype INTEGER,"
                    + "filelengh text," + "taskUploadCount INTEGER);");
            db.execSQL("CREATE TABLE IF NOT EXISTS tab_task_blog ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "publictime text," + "description text,"
                    + "soundTime text," + "soundPath text,"
                    + "upstate INTEGER," + "retrytime INTEGER,"
                    + "picnums INTEGER," + "netBlogId text,"
                    + "width text," + "height text,"
                    + "share text," + "video_url text,"
                    + "video_time text," + "taskBlogId text);");

        }
        if (oldVersion < 13) {
            db.execSQL("ALTER TABLE tab_user_detial ADD msg_style " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD medal_img " + "text");
        }
        if (oldVersion < 14) {
            // adinfo is created here with show_front, end_time, start_time, ad_tag and timestamp
            // already listed. That is why the guarded adinfo steps at 24, 40 and 41 find those
            // names and add nothing for files that pass through this step.
            db.execSQL("CREATE TABLE IF NOT EXISTS adinfo" + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," + "id VARCHAR," + "url VARCHAR," + "duration VARCHAR," + "type VARCHAR,"
                    + "style VARCHAR," + "src VARCHAR," + "show_front VARCHAR," + "href VARCHAR," + "content VARCHAR," + "failtime VARCHAR,"
                    + "end_time INTEGER default 0," + "start_time INTEGER default 0," + "ad_tag INTEGER default 0,"
                    + "timestamp INTEGER default 0" + ");");
        }
        if (oldVersion < 15) {
            db.execSQL("ALTER TABLE tab_user_detial ADD soundsign_praised " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD soundsignpraise " + "text");
        }
        if (oldVersion < 16) {
            db.execSQL("CREATE TABLE IF NOT EXISTS tab_task_blog_up ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "taskType text," + "localPath text,"
                    + "netPath text," + "upstate INTEGER,"
                    + "isFirstBlog INTEGER," + "width text,"
                    + "height text," + "filetype INTEGER,"
                    + "filelengh text," + "taskUploadCount INTEGER);");
            // The guard tests one column. If publictime appears in the stored CREATE text, all
            // eleven ALTERs are skipped, so the group is treated as all or nothing. Trace: a file
            // at version 11 gets the full table from step 12, the check then finds publictime, and
            // no ALTER runs. Without the guard, each of those ALTERs would throw a duplicate
            // column error.
            if (!checkColumnExists(db, "tab_task_blog", "publictime")) {
                db.execSQL("ALTER TABLE tab_task_blog ADD publictime text");
                db.execSQL("ALTER TABLE tab_task_blog ADD description text");
                db.execSQL("ALTER TABLE tab_task_blog ADD soundTime text");
                db.execSQL("ALTER TABLE tab_task_blog ADD soundPath text");
                db.execSQL("ALTER TABLE tab_task_blog ADD upstate INTEGER");
                db.execSQL("ALTER TABLE tab_task_blog ADD retrytime INTEGER");
                db.execSQL("ALTER TABLE tab_task_blog ADD picnums INTEGER");
                db.execSQL("ALTER TABLE tab_task_blog ADD netBlogId text");
                db.execSQL("ALTER TABLE tab_task_blog ADD width text");
                db.execSQL("ALTER TABLE tab_task_blog ADD height text");
                db.execSQL("ALTER TABLE tab_task_blog ADD share text");
            }
        }
        if (oldVersion < 17) {
            db.execSQL("ALTER TABLE tab_user_detial ADD privilege_gold_level " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD privilege_purple_level " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD privilege_red_level " + "text");
            // Same pattern for tab_user_guard. A table built by step 9 already lists watch_type,
            // so the four ALTERs are skipped.
            if (!checkColumnExists(db, "tab_user_guard", "watch_type")) {
                db.execSQL("ALTER TABLE tab_user_guard ADD watch_type " + "text");
                db.execSQL("ALTER TABLE tab_user_guard ADD watch_honor_level " + "text");
                db.execSQL("ALTER TABLE tab_user_guard ADD watch_honor " + "text");
                db.execSQL("ALTER TABLE tab_user_guard ADD watch_name " + "text");
            }
        }
        if (oldVersion < 18) {
            db.execSQL("ALTER TABLE tab_user_detial ADD isliveing " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD playurl " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD roomid " + "text");
        }
        if (oldVersion < 19) {
            db.execSQL("ALTER TABLE tab_user_detial ADD listincome " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD listguild " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD guildname " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD truenameverify " + "text");
        }
        if (oldVersion < 20) {
            db.execSQL("ALTER TABLE tab_user_detial ADD canlive " + "text");
        }
        if (oldVersion < 21) {
            db.execSQL("ALTER TABLE tab_recent_message ADD gender " + "text");
        }
        if (oldVersion < 22) {
            db.execSQL("ALTER TABLE tab_recent_message ADD weight INTEGER");
            db.execSQL("ALTER TABLE tab_recent_message ADD top INTEGER default 0");
        }
        if (oldVersion < 23) {
            db.execSQL("ALTER TABLE tab_user_detial ADD usersend_call " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD usersend_img " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD usersend_private_image " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD usersend_video " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD usersend_msg " + "text");
        }
        if (oldVersion < 24) {
            // Checks only show_front, then adds four columns. A table built by step 14 already has
            // all four, so nothing is added.
            if (!checkColumnExists(db, "adinfo", "show_front")) {
                db.execSQL("ALTER TABLE adinfo ADD " + "style " + "text");

                db.execSQL("ALTER TABLE adinfo ADD " + "src " + "text");
                db.execSQL("ALTER TABLE adinfo ADD " + "show_front" + " text");
                db.execSQL("ALTER TABLE adinfo ADD " + "href " + "text");
            }

            // Writes "0" under the key anim_list_time through AppData as part of this step,
            // outside the SQL statements. Step 26 writes the same value again, so a file below 24
            // has it written twice.
            AppData.setStringData("anim_list_time", "0");
        }
        if (oldVersion < 25) {
            db.execSQL("ALTER TABLE tab_user_detial ADD user_livecar " + "text");
        }
        if (oldVersion < 26) {
            db.execSQL("CREATE TABLE IF NOT EXISTS gift_downloads ("
                    + "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                    + "gift_id text,"
                    + "gift_type text," + "gift_anim_zip text,"
                    + "time_stamp text," + "state INTEGER);");

            // The same anim_list_time write as step 24, done together with creating
            // gift_downloads.
            AppData.setStringData("anim_list_time", "0");
        }
        if (oldVersion < 27) {
            db.execSQL("ALTER TABLE tab_user_detial ADD family " + "text");
        }
        if (oldVersion < 28) {
            // The roomID and isatme columns go to tab_message and tab_recent_message together. The
            // later steps at 53 and 64 add more matching columns to the two tables.
            db.execSQL("ALTER TABLE tab_message ADD roomID text");
            db.execSQL("ALTER TABLE tab_recent_message ADD roomID text");
            db.execSQL("ALTER TABLE tab_message ADD isatme text");
            db.execSQL("ALTER TABLE tab_recent_message ADD isatme text");
        }
        if (oldVersion < 29) {
            // IF NOT EXISTS keeps this create from failing on a file that already has
            // tab_family_member.
            db.execSQL("CREATE TABLE IF NOT EXISTS tab_family_member ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "role text,"
                    + "role_name text,"
                    + "avatar text,"
                    + "userid text,"
                    + "nickname text,"
                    + "gender text,"
                    + "age text,"
                    + "tuhao_honor text,"
                    + "charm_honor text,"
                    + "xingguang_level text,"
                    + "xingguang_icon text,"
                    + "dedicate text,"
                    + "reason text,"
                    + "status INTEGER," + "timestamp INTEGER);");
        }
        if (oldVersion < 30) {
            db.execSQL("ALTER TABLE tab_user_detial ADD display " + "text");
        }
        if (oldVersion < 31) {
            db.execSQL("ALTER TABLE tab_user_detial ADD height " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD education " + "text");
        }
        if (oldVersion < 32) {
            db.execSQL("ALTER TABLE tab_user_detial ADD isfavorited " + "text");
        }
        if (oldVersion < 33) {
            db.execSQL("ALTER TABLE tab_user_detial ADD zhouxing " + "text");
        }
        if (oldVersion < 34) {
            db.execSQL("ALTER TABLE tab_user_detial ADD startimg " + "text");
        }
        if (oldVersion < 35) {
            db.execSQL("ALTER TABLE tab_user_detial ADD isliver " + "text");
        }
        if (oldVersion < 36) {
            db.execSQL("ALTER TABLE tab_user_detial ADD duration_verify " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD signsound_verify " + "text");
        }
        if (oldVersion < 37) {
            db.execSQL("ALTER TABLE tab_user_detial ADD xingguang " + "text");
        }
        if (oldVersion < 38) {
            //判断字段是否存在
            if (!checkColumnExists(db, "tab_user_detial", "nobility_level")) {
                // The guard checks nobility_level only. When that name is found, nobility_name and
                // img_info are not added either.
                db.execSQL("ALTER TABLE tab_user_detial ADD nobility_name " + "text");
                db.execSQL("ALTER TABLE tab_user_detial ADD nobility_level " + "text");
                db.execSQL("ALTER TABLE tab_user_detial ADD img_info " + "text");
            }
        }
        // The version test and the column test are joined with &&. For files at 39 or above,
        // short-circuit evaluation skips the sqlite_master query entirely.
        if (oldVersion < 39 && !checkColumnExists(db, "tab_user_guard", "anonymity")) {
            db.execSQL("ALTER TABLE tab_user_guard ADD anonymity text");
        }
        // Example: an adinfo table from step 14 already contains end_time, so all three ALTERs are
        // skipped. An older table without it gets all three, each defaulting to 0.
        if (oldVersion < 40 && !checkColumnExists(db, "adinfo", "end_time")) {
            db.execSQL("ALTER TABLE adinfo ADD end_time INTEGER default 0");
            db.execSQL("ALTER TABLE adinfo ADD start_time INTEGER default 0");
            db.execSQL("ALTER TABLE adinfo ADD ad_tag INTEGER default 0");
        }
        // Same combined guard for the single timestamp column.
        if (oldVersion < 41 && !checkColumnExists(db, "adinfo", "timestamp")) {
            db.execSQL("ALTER TABLE adinfo ADD timestamp INTEGER default 0");
        }
        if (oldVersion < 42) {
            db.execSQL("ALTER TABLE tab_user_detial ADD charminfo_url text");
            db.execSQL("ALTER TABLE tab_user_detial ADD richinfo_url text");
        }
        if (oldVersion < 43) {
            db.execSQL("ALTER TABLE tab_user_detial ADD real_position text");
        }
        if (oldVersion < 44) {
            db.execSQL("ALTER TABLE tab_user_detial ADD invisible_list text");
            db.execSQL("ALTER TABLE tab_user_detial ADD badge_invisible_status text");
        }
        // k_word is listed in the step 9 create, so the check finds it on tables built there and
        // skips the ALTER.
        if (oldVersion < 45 && !checkColumnExists(db, "tab_user_guard", "k_word")) {
            db.execSQL("ALTER TABLE tab_user_guard ADD k_word text");
        }
        if (oldVersion < 46) {
            db.execSQL("ALTER TABLE tab_user_detial ADD watch_angle text");
        }
        if (oldVersion < 47) {
            db.execSQL("ALTER TABLE tab_user_detial ADD nobility_page text");
        }
        if (oldVersion < 48) {
            db.execSQL("ALTER TABLE tab_user_detial ADD private_live text");
        }
        if (oldVersion < 49) {
            db.execSQL("ALTER TABLE tab_user_detial ADD private_button text");
        }
        // The check on video_url also decides whether video_time is added. A table created by step
        // 12 already lists both.
        if (oldVersion < 50 && !checkColumnExists(db, "tab_task_blog", "video_url")) {
            db.execSQL("ALTER TABLE tab_task_blog ADD video_url text");
            db.execSQL("ALTER TABLE tab_task_blog ADD video_time text");
        }
        if (oldVersion < 51) {
            // The new column defaults to '0', which applies to rows inserted later without a
            // value.
            db.execSQL("ALTER TABLE tab_user_detial ADD is_chatters text DEFAULT '0'");
            //老用户全部设置为牵线
            String sql = "update tab_user_detial set is_chatters='1'";
            // This runs after the ALTER in the same step, so every row present at upgrade time
            // ends up with is_chatters '1'.
            db.execSQL(sql);
        }
        if (oldVersion < 52) {
            db.execSQL("ALTER TABLE tab_user_detial ADD show_video text DEFAULT '0'");
        }
        if (oldVersion < 53) {
            db.execSQL("ALTER TABLE tab_message ADD accostText text");
            db.execSQL("ALTER TABLE tab_message ADD giftCancled text DEFAULT '0'");
        }
        if (oldVersion < 54) {
            db.execSQL("ALTER TABLE tab_nearlist ADD tag text");
        }
		/*
		 * 增加消息提示字段
		 */
        if (oldVersion < 55) {
            db.execSQL("ALTER TABLE tab_user_detial ADD message_tips_content " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD message_tips_image " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD message_tips_tag " + "text");
            db.execSQL("ALTER TABLE tab_message ADD userExt " + "text");
        }
		/*
		 * 增加friendly_url
		 */
        if (oldVersion < 56) {
            db.execSQL("ALTER TABLE tab_user_detial ADD friendly_icon_show text DEFAULT '0'");
            db.execSQL("ALTER TABLE tab_user_detial ADD friendly_url text");
        }
		
		/*
		 * 增加“tab_newchat_top_message”
		 */
        if (oldVersion < 57) {
            // fromUserid is declared with no type. SQLite accepts this and stores its values as
            // given, without type conversion.
            db.execSQL("CREATE TABLE IF NOT EXISTS tab_newchat_top_message ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "title text,"
                    + "body text,"
                    + "text text,"
                    + "fromUserid,"
                    + "tag text);");
        }
        /*
		 * 增加friendly、msglist_redheart_show
		 */
        if (oldVersion < 59) {
            // Thresholds are not consecutive. A file stored at 57 or 58 skips the block above and
            // enters this one.
            db.execSQL("ALTER TABLE tab_user_detial ADD friendly " + "text");
            db.execSQL("ALTER TABLE tab_user_detial ADD msglist_redheart_show text");
        }
        /*
		 * 增加动态表general字段
		 */
        if (oldVersion < 60) {

            db.execSQL("ALTER TABLE tab_user_friend ADD blog_general " + "text");
        }
        /***
         * 将动态列表现在的所有列表放在一个字段里
         */
        if (oldVersion < 61) {
            db.execSQL("ALTER TABLE tab_user_friend ADD blog_list " + "text");
        }
        /***
         * 记录用户打招呼的时间
         */
        if (oldVersion < 62) {
            // accost_timestamp defaults to the text '0', so existing rows read '0' rather than
            // NULL.
            db.execSQL("ALTER TABLE tab_user_detial ADD accost_timestamp text DEFAULT '0'");
        }
        /***
         * 新通讯录表
         */
        if (oldVersion < 63) {
            db.execSQL("CREATE TABLE IF NOT EXISTS tab_friend_new ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "userid text,"
                    + "firstLetter text);");
        }
		
		/*
		    给最近联系人表增加相关字段
		 */
        if (oldVersion < 64) {
            // Adds to tab_recent_message the same extra columns that onCreate lists for a new
            // file. giftCancled defaults to '0'.
            db.execSQL("ALTER TABLE tab_recent_message ADD fromUserid text");
            db.execSQL("ALTER TABLE tab_recent_message ADD giftCancled text DEFAULT '0'");
            db.execSQL("ALTER TABLE tab_recent_message ADD accostText text");
            db.execSQL("ALTER TABLE tab_recent_message ADD msgSendType text");
            db.execSQL("ALTER TABLE tab_recent_message ADD localFileName text");
        }
		
		/*
		     添加查询索引
		 */
        if (oldVersion < 65) {
            // These have the same names as onCreate's indexes and lack IF NOT EXISTS, so any of
            // them already existing on a file below version 65 makes the statement throw.
            db.execSQL("CREATE INDEX fromUserid ON tab_message (fromUserid)");
            db.execSQL("CREATE INDEX toUserid ON tab_message (toUserid)");
            db.execSQL("CREATE INDEX msgID ON tab_message (msgID)");
        }
		
		/*
		  给 tab_message 增加 retractTime 字段
		 */
        if (oldVersion < 66) {
            // As in onCreate, BIGINT(14) gets INTEGER affinity. default 0 fills existing rows with
            // 0.
            db.execSQL("ALTER TABLE tab_message ADD retractTime BIGINT(14) default 0");
        }
        if (oldVersion < 67) {
            // Both ALTERs target tab_app_cache, which none of the CREATE statements in this class
            // build by name. If the table is absent, the ALTER throws and the whole upgrade rolls
            // back.
            db.execSQL("ALTER TABLE tab_app_cache ADD userid TEXT");
            db.execSQL("ALTER TABLE tab_app_cache ADD chatroom_list TEXT");
        }
        if (oldVersion < 68) {
            // Creates the same userid index that onCreate builds on tab_user_detial.
            db.execSQL("CREATE INDEX userid ON tab_user_detial (userid)");
            db.execSQL("ALTER TABLE tab_app_cache ADD ccc_data TEXT");
        }
        if (oldVersion < 69) {
            db.execSQL("ALTER TABLE tab_user_detial ADD from_type INTEGER default 0");
        }
        // Thresholds jump from 69 to 71, so files stored at 69 or 70 both enter here.
        if (oldVersion < 71) {
            // Same call as near the end of onCreate, keeping upgraded files in step with new ones.
            OldChatUserExtCacehDao.createTable(db, true);
        }
        if (oldVersion < 72) {
            OldAppCacheDao.createTable(db, true);
        }
    }

    /**
     * 检查字段是否存在
     *
     * @param db
     * @param tableName
     * @param columnName
     * @return true:存在 false:不存在
     */
    public static boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        // Stays false unless the query finds a match, including when it throws.
        boolean result = false;
        Cursor cursor = null;

        // Any exception during the query, such as one from a closed database, is caught and
        // discarded. The method then returns false, and a guarded caller goes on to run its
        // ALTERs.
        try {
            // Matches the table's row in sqlite_master, whose sql column holds its CREATE TABLE
            // text. SQLite rewrites that text on ALTER TABLE ADD, so added columns are found too.
            // This is a substring test, not a column lookup. LIKE ignores ASCII case and treats _
            // as any single character, so e.g. "age" would match inside "message_tips_image". Both
            // values are bound arguments, so quotes in them cannot change the statement.
            cursor = db.rawQuery(
                    "select * from sqlite_master where name = ? and sql like ?", new String[]{tableName, "%" + columnName + "%"});
            // moveToFirst returns false on an empty cursor, so result is true only when at least
            // one row matched.
            result = null != cursor && cursor.moveToFirst();
        } catch (Exception e) {

        } finally {
            // Closing in finally releases the cursor on both the success and the exception path.
            if (null != cursor) {
                cursor.close();
            }
        }

        // Returns false both when the column text is absent and when the query failed.
        return result;
    }
}
