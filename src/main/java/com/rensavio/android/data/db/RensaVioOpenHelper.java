/*
 * Opens SQLite databases through greenDAO, keeping one helper per database file name and bringing
 * older schemas forward in place. getInstant caches helpers in a static map, so every caller
 * asking for the same name shares one instance and its stored name. The name picks the path: the
 * users database gets a single cache table on creation and is never migrated, while any other name
 * gets whatever the inherited DaoMaster helper creates and, on upgrade, a long ascending chain of
 * version-gated steps. Those steps add tables through generated DAO createTable calls and add
 * columns or indexes with raw SQL, with checkColumnExists guarding most column additions from
 * version 82 on.
 */
package com.rensavio.android.data.db;

import android.content.Context;
import android.database.Cursor;

import com.rensavio.android.data.db.greendao.AccostEntityDao;
import com.rensavio.android.data.db.greendao.AdInfoEntityDao;
import com.rensavio.android.data.db.greendao.AppCacheEntityDao;
import com.rensavio.android.data.db.greendao.AppCacheOldEntityDao;
import com.rensavio.android.data.db.greendao.AppLogEntityDao;
import com.rensavio.android.data.db.greendao.AvatarAlbumEntityDao;
import com.rensavio.android.data.db.greendao.ChatUserExtCacheEntityDao;
import com.rensavio.android.data.db.greendao.DaoMaster;
import com.rensavio.android.data.db.greendao.DownloadEntityDao;
import com.rensavio.android.data.db.greendao.DynamicDraftEntityDao;
import com.rensavio.android.data.db.greendao.DynamicNoticeEntityDao;
import com.rensavio.android.data.db.greendao.ExpressionEntityDao;
import com.rensavio.android.data.db.greendao.FamilyMemberEntityDao;
import com.rensavio.android.data.db.greendao.FriendNewEntityDao;
import com.rensavio.android.data.db.greendao.GiftDownloadEntityDao;
import com.rensavio.android.data.db.greendao.HuihuiNoUserCacheEntityDao;
import com.rensavio.android.data.db.greendao.LocalMessageIdEntityDao;
import com.rensavio.android.data.db.greendao.MessageCountEntityDao;
import com.rensavio.android.data.db.greendao.MessageIdEntityDao;
import com.rensavio.android.data.db.greendao.NewchatTopMessageEntityDao;
import com.rensavio.android.data.db.greendao.RoomMessageEntityDao;
import com.rensavio.android.data.db.greendao.SoundTranslateEntityDao;
import com.rensavio.android.data.db.greendao.TaskBlogEntityDao;
import com.rensavio.android.data.db.greendao.TaskUpEntityDao;
import com.rensavio.android.data.db.greendao.UserBehaviorEntityDao;
import com.rensavio.android.data.db.greendao.UserGuardEntityDao;
import com.rensavio.android.data.db.greendao.UserLocalEntityDao;
import com.rensavio.android.data.db.greendao.UserMsgConfigEntityDao;
import com.rensavio.android.data.db.greendao.UserServerDataEntityDao;
import com.rensavio.android.data.sp.SharePreferenceHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.database.Database;

/**
 * 描述：数据库加过自定义处理
 */

public class  RensaVioOpenHelper extends DaoMaster.DevOpenHelper {
    /**
     * Equals the gate of the last step in onUpgrade (oldVersion < 118). The constructor passes
     * only context and name to the superclass, so the version the platform compares against comes
     * from there; a new step gated above 118 runs only once that reported version passes it.
     */
    public static final int VERSION = 118;
    /**
     * Keyed by database file name and filled only inside the synchronized getInstant. The map is
     * private and nothing removes entries, so a helper stays reachable for the life of the class.
     */
    private static Map<String, RensaVioOpenHelper> instantsMap = new HashMap<>();
    /**
     * The file name this helper was built for. onCreate and onUpgrade compare it with the
     * users-database name to choose their path.
     */
    private String dbName;
    private static final String TAG = "RensaVioOpenHelper";

    /**
     * Returns the cached helper for name, creating it on the first request. The method is static
     * synchronized, so two threads asking for a new name at once still end up with a single
     * instance. A repeat call with the same name returns the first helper, even with a different
     * Context, and that Context is not used.
     */
    public static synchronized RensaVioOpenHelper getInstant(Context context, String name) {
        // A null result from get serves as the not-yet-created test. Only non-null helpers are
        // ever stored, so a present key always maps to a helper.
        if (instantsMap.get(name) == null) {
            RensaVioOpenHelper rensaVioOpenHelper = new RensaVioOpenHelper(context, name);
            instantsMap.put(name, rensaVioOpenHelper);
        }
        // Reads the map again instead of keeping the new instance in a local. Under the lock, this
        // is the entry just stored or the one an earlier call stored.
        return instantsMap.get(name);
    }

    /**
     * Private, so helpers come only through getInstant and its cache. dbName is recorded here
     * because onCreate and onUpgrade run later, when the database is first opened, and both branch
     * on it.
     */
    private RensaVioOpenHelper(Context context, String name) {
        super(context, name);
        dbName = name;

        RensaVioLog.d(TAG, "数据库", "name:" + name);
    }

    /**
     * Runs when the file is new. For the users database it creates only the
     * HuihuiNoUserCacheEntity table, with ifNotExists false, so that file holds just this table.
     * Every other name falls through to the inherited creation path. onUpgrade is reached only for
     * a file whose stored version is lower, so a freshly created database has no upgrade to run.
     */
    @Override
    public void onCreate(Database db) {
        if ("huihui_common_database_id_users.db".equals(dbName)) {
            HuihuiNoUserCacheEntityDao.createTable(db,false);
        } else {
            super.onCreate(db);
        }

        RensaVioLog.d(TAG, "数据库", "onCreate");
    }

    /**
     * 按旧版本号逐步升级数据表
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Each block is gated on oldVersion < N, so every block whose N exceeds the stored version
        // runs, in ascending order, within one call. Upgrading from 115 runs three blocks: create
        // the SoundTranslate table, add serverId to tab_message, create the MessageId table.
        // Because blocks run in file order, a column step may rely on a table made by an earlier
        // block in the same pass. A new step placed at the end with a higher N keeps this order.
        RensaVioLog.d(TAG, "数据库", "onUpgrade oldVersion：" + oldVersion + "，newVersion：" + newVersion);

        //只升级主数据库，用户库跳过升级
        if("huihui_common_database_id_users.db".equals(dbName)){
            // Returning before any step means the users database keeps only the table onCreate
            // gave it, whatever the old and new versions are.
            return;
        }
        // Unlike the other blocks, this one tests newVersion, so it runs only when the target
        // version is exactly 2. An upgrade to 118 skips it from any starting version.
        if (newVersion == 2) {
            db.execSQL("ALTER TABLE call_right ADD ifFlicked Integer DEFAULT (0)");
        }
        // From here on the steps are cumulative. A database at version 2 runs this block and every
        // later one, while one already at 3 starts with the oldVersion < 4 block.
        if (oldVersion < 3) {
            db.execSQL("ALTER TABLE tab_recent_message ADD state Integer DEFAULT (0)");
        }
        if (oldVersion < 4) {
            db.execSQL("ALTER TABLE tab_user_detial ADD goldcoin text");//增加剩余金币数
        }
        if (oldVersion < 5) {
            // The true argument is greenDAO's ifNotExists flag, so a table that already exists is
            // left as it is. The plain ALTER TABLE ... ADD statements in this block have no such
            // guard, and SQLite rejects a column name the table already has.
            MessageCountEntityDao.createTable(db, true);
            db.execSQL("ALTER TABLE tab_user_detial ADD hobby text");//增加兴趣爱好
            db.execSQL("ALTER TABLE tab_user_detial ADD job text");//增加职业
            //新增礼物数目
            db.execSQL("ALTER TABLE tab_user_detial ADD gift_num text");
            //新增土豪值
            db.execSQL("ALTER TABLE tab_user_detial ADD tuhao_value text");
            //新增星级
            db.execSQL("ALTER TABLE tab_user_detial ADD star_level text");
            //话唠值
            db.execSQL("ALTER TABLE tab_user_detial ADD voice_value text");
            //本月累计时长
            db.execSQL("ALTER TABLE tab_user_detial ADD cdr_time text");
            //tab_user_login表添加gender,avatar 字段
            db.execSQL("ALTER TABLE tab_user_login ADD gender text");
            db.execSQL("ALTER TABLE tab_user_login ADD avatar text");
        }
        if (oldVersion < 6) {
            db.execSQL("ALTER TABLE tab_user_detial ADD allow_call text");
        }
        if (oldVersion < 7) {
            UserMsgConfigEntityDao.createTable(db, true);
        }
        if (oldVersion < 8) {
            UserBehaviorEntityDao.createTable(db, true);
        }
        if (oldVersion < 9) {
            UserGuardEntityDao.createTable(db, true);
        }
        if (oldVersion < 10) {
            //新增 土豪、魅力等级
            db.execSQL("ALTER TABLE tab_user_detial ADD tuhao_honor text");
            db.execSQL("ALTER TABLE tab_user_detial ADD charm_honor text");
            db.execSQL("ALTER TABLE tab_user_detial ADD receive_pictrue text");
        }
        if (oldVersion < 11) {
            DownloadEntityDao.createTable(db, true);
            db.execSQL("ALTER TABLE tab_user_detial ADD vip_level text");
            db.execSQL("ALTER TABLE tab_user_detial ADD avatar_verify text");
        }
        if (oldVersion < 12) {
            TaskUpEntityDao.createTable(db, true);
            TaskBlogEntityDao.createTable(db, true);
        }
        if (oldVersion < 13) {
            db.execSQL("ALTER TABLE tab_user_detial ADD msg_style text");
            db.execSQL("ALTER TABLE tab_user_detial ADD medal_img text");
        }
        if (oldVersion < 14) {
            //广告数据表
            AdInfoEntityDao.createTable(db, true);
        }
        if (oldVersion < 15) {
            db.execSQL("ALTER TABLE tab_user_detial ADD soundsign_praised text");
            db.execSQL("ALTER TABLE tab_user_detial ADD soundsignpraise text");
        }
        if (oldVersion < 16) {
            //新增：
            //public_time，description
            db.execSQL("ALTER TABLE tab_task_blog_up ADD publictime text");
            db.execSQL("ALTER TABLE tab_task_blog_up ADD description text");
            //sound_time 、sound_path、up_state、 retry_times、pic_nums、share
            //netBlogId，width,height
            db.execSQL("ALTER TABLE tab_task_blog_up ADD soundTime text");
            db.execSQL("ALTER TABLE tab_task_blog_up ADD soundPath text");
            // These columns are added with no default, so blog rows stored before the upgrade read
            // NULL in upstate, retrytime and picnums rather than 0.
            db.execSQL("ALTER TABLE tab_task_blog_up ADD upstate INTEGER");
            db.execSQL("ALTER TABLE tab_task_blog_up ADD retrytime INTEGER");
            db.execSQL("ALTER TABLE tab_task_blog_up ADD picnums INTEGER");
            db.execSQL("ALTER TABLE tab_task_blog_up ADD netBlogId text");
            db.execSQL("ALTER TABLE tab_task_blog_up ADD width text");
            db.execSQL("ALTER TABLE tab_task_blog_up ADD height text");
            db.execSQL("ALTER TABLE tab_task_blog_up ADD share text");
        }
        if (oldVersion < 17) {
            //新增：
            //特权开始
            db.execSQL("ALTER TABLE tab_user_detial ADD privilege_gold_level text");
            db.execSQL("ALTER TABLE tab_user_detial ADD privilege_purple_level text");
            db.execSQL("ALTER TABLE tab_user_detial ADD privilege_red_level text");
            db.execSQL("ALTER TABLE tab_user_guard ADD watch_type text");
            db.execSQL("ALTER TABLE tab_user_guard ADD watch_honor_level text");
            db.execSQL("ALTER TABLE tab_user_guard ADD watch_honor text");
            db.execSQL("ALTER TABLE tab_user_guard ADD watch_name text");
        }
        if (oldVersion < 18) {
            //新增直播字段
            db.execSQL("ALTER TABLE tab_user_detial ADD isliveing text");
            db.execSQL("ALTER TABLE tab_user_detial ADD playurl text");
            db.execSQL("ALTER TABLE tab_user_detial ADD roomid text");
            //  直播字段结束
        }
        if (oldVersion < 19) {
            //新增直播字段
            db.execSQL("ALTER TABLE tab_user_detial ADD listincome text");
            db.execSQL("ALTER TABLE tab_user_detial ADD listguild text");
            db.execSQL("ALTER TABLE tab_user_detial ADD guildname text");
            db.execSQL("ALTER TABLE tab_user_detial ADD truenameverify text");
            //  直播字段结束
        }
        if (oldVersion < 20) {
            db.execSQL("ALTER TABLE tab_user_detial ADD canlive text");
        }
        if (oldVersion < 21) {
            db.execSQL("ALTER TABLE tab_recent_message ADD gender text");
        }
        if (oldVersion < 22) {
            //新增最近消息重要度
            db.execSQL("ALTER TABLE tab_recent_message ADD weight INTEGER");
            // top gets DEFAULT 0, so every message row already stored reads 0 after the upgrade.
            // weight has no default and reads NULL.
            db.execSQL("ALTER TABLE tab_recent_message ADD top INTEGER default 0");
        }
        if(oldVersion < 23){
            //新增用户微视频权限
            db.execSQL("ALTER TABLE tab_user_detial ADD usersend_call text");
            db.execSQL("ALTER TABLE tab_user_detial ADD usersend_img text");
            db.execSQL("ALTER TABLE tab_user_detial ADD usersend_private_image text");
            db.execSQL("ALTER TABLE tab_user_detial ADD usersend_video text");
            db.execSQL("ALTER TABLE tab_user_detial ADD usersend_msg text");
        }
        if(oldVersion < 24){
            // The four adinfo columns carry no default, so ads stored earlier read NULL for style,
            // src, show_front and href until rewritten.
            db.execSQL("ALTER TABLE adinfo ADD style text");
            db.execSQL("ALTER TABLE adinfo ADD src text");
            db.execSQL("ALTER TABLE adinfo ADD show_front text");
            db.execSQL("ALTER TABLE adinfo ADD href text");
            // The same preference key is reset to "0" here and again in the oldVersion < 26 block,
            // so an upgrade from 25 or lower writes it twice. The write goes through
            // SharePreferenceHelper rather than db, so it sits outside the database itself.
            SharePreferenceHelper.getInstance().setValue("user_sjb",
                    "anim_list_time","0");
        }
        if(oldVersion < 25){
            //新增守护车 土豪死顶等通知
            db.execSQL("ALTER TABLE tab_user_detial ADD user_livecar text");
        }
        if(oldVersion < 26){
            //加入礼物表
            GiftDownloadEntityDao.createTable(db, true);
            SharePreferenceHelper.getInstance().setValue("user_sjb",
                    "anim_list_time","0");
        }
        if(oldVersion < 27){
            //新增县城联盟字段
            db.execSQL("ALTER TABLE tab_user_detial ADD family text");
        }
        if(oldVersion < 28){
            //新增消息筛选
            db.execSQL("ALTER TABLE tab_message ADD roomID text");
            db.execSQL("ALTER TABLE tab_recent_message ADD roomID text");
            db.execSQL("ALTER TABLE tab_message ADD isatme text");
            db.execSQL("ALTER TABLE tab_recent_message ADD isatme text");
        }
        if(oldVersion < 29){
            //新增县城联盟
            FamilyMemberEntityDao.createTable(db, true);
        }
        if(oldVersion < 30){
            //用户列表新增外行显示状态
            db.execSQL("ALTER TABLE tab_user_detial ADD display text");
        }
        if(oldVersion < 31){
            //新增身高、学历
            db.execSQL("ALTER TABLE tab_user_detial ADD height text");
            db.execSQL("ALTER TABLE tab_user_detial ADD education text");
        }
        if(oldVersion < 32){
            db.execSQL("ALTER TABLE tab_user_detial ADD isfavorited text");
        }
        if(oldVersion < 33){
            db.execSQL("ALTER TABLE tab_user_detial ADD zhouxing text");
        }
        if(oldVersion < 34){
            //直播详情开屏图
            db.execSQL("ALTER TABLE tab_user_detial ADD startimg text");
        }
        if(oldVersion < 35){
            //是否主播标识
            db.execSQL("ALTER TABLE tab_user_detial ADD isliver text");
        }
        if(oldVersion < 36){
            //是否认证时长、语音签名
            db.execSQL("ALTER TABLE tab_user_detial ADD duration_verify text");
            db.execSQL("ALTER TABLE tab_user_detial ADD signsound_verify text");
        }
        if(oldVersion < 37){
            //新增"星光"字段
            db.execSQL("ALTER TABLE tab_user_detial ADD xingguang text");
        }
        if(oldVersion < 38){
            //新增贵族信息
            boolean columnExists = checkColumnExists(db,"tab_user_detial","nobility_level");
            if(!columnExists) {
                db.execSQL("ALTER TABLE tab_user_detial ADD nobility_name text");
                db.execSQL("ALTER TABLE tab_user_detial ADD nobility_level text");
                db.execSQL("ALTER TABLE tab_user_detial ADD img_info text");
            }
        }
        if(oldVersion < 39){
            //新增守护匿名信息
            db.execSQL("ALTER TABLE tab_user_guard ADD anonymity text");
        }
        if(oldVersion < 40){
            //新增广告页面是在时间显示
            db.execSQL("ALTER TABLE adinfo ADD end_time INTEGER default 0");
            db.execSQL("ALTER TABLE adinfo ADD start_time INTEGER default 0");
            db.execSQL("ALTER TABLE adinfo ADD ad_tag INTEGER default 0");
        }
        if(oldVersion < 41){
            //新增广告时间一次获取到本地
            db.execSQL("ALTER TABLE adinfo ADD timestamp INTEGER default 0");
        }
        if(oldVersion < 42){
            db.execSQL("ALTER TABLE tab_user_detial ADD charminfo_url text");
            db.execSQL("ALTER TABLE tab_user_detial ADD richinfo_url text");
        }
        if(oldVersion < 43){
             db.execSQL("ALTER TABLE tab_user_detial ADD real_position text");
        }
        if(oldVersion < 44){
            //新增可见列表
            db.execSQL("ALTER TABLE tab_user_detial ADD invisible_list text");
            db.execSQL("ALTER TABLE tab_user_detial ADD badge_invisible_status text");
        }
        if(oldVersion < 45){
            //新增k_word来自消息详情
            db.execSQL("ALTER TABLE tab_user_guard ADD k_word text");
        }
        if(oldVersion < 46){
            //新增观看视角
            db.execSQL("ALTER TABLE tab_user_detial ADD watch_angle text");
        }
        if(oldVersion < 47){
            //添加贵族页面链接
            db.execSQL("ALTER TABLE tab_user_detial ADD nobility_page text");
        }
        if(oldVersion < 48){
            //私密直播
            db.execSQL("ALTER TABLE tab_user_detial ADD private_live text");
        }
        if(oldVersion<49){
            //私密直播按钮
            db.execSQL("ALTER TABLE tab_user_detial ADD private_button text");
        }
        if(oldVersion<50){
            //动态视频
            db.execSQL("ALTER TABLE tab_task_blog ADD video_url text");
            db.execSQL("ALTER TABLE tab_task_blog ADD video_time text");
        }
        if(oldVersion<51){
            //新增是否聊过字段
            db.execSQL("ALTER TABLE tab_user_detial ADD is_chatters text DEFAULT '0'");
            // The update has no WHERE clause and runs right after the ADD. Every user row present
            // at upgrade time is marked '1', and rows inserted later without a value fall back to
            // the default '0'. The update must follow the ADD, because before it the column does
            // not exist.
            db.execSQL("update tab_user_detial set is_chatters='1'");
        }
        if(oldVersion<52){
            //是否显示视频小红点
            db.execSQL("ALTER TABLE tab_user_detial ADD show_video text DEFAULT '0'");
        }
        if(oldVersion<53){
            //礼貌消息文本
            db.execSQL("ALTER TABLE tab_message ADD accostText text");
            //礼貌消息开通标识
            db.execSQL("ALTER TABLE tab_message ADD giftCancled text DEFAULT '0'");
        }
        if(oldVersion<54){
            //附近列表的66体系语音签名动画标识
            db.execSQL("ALTER TABLE tab_nearlist ADD tag text");
        }
        if(oldVersion<55) {
            //消息中心新增
            db.execSQL("ALTER TABLE tab_user_detial ADD message_tips_content text");
            db.execSQL("ALTER TABLE tab_user_detial ADD message_tips_image text");
            db.execSQL("ALTER TABLE tab_user_detial ADD message_tips_tag text");
            //tab_message新增userExt 用于存煌煌联盟系统消息字段
            db.execSQL("ALTER TABLE tab_message ADD userExt text");
        }
        if(oldVersion<56) {
            db.execSQL("ALTER TABLE tab_user_detial ADD friendly_icon_show text DEFAULT '0'");
            db.execSQL("ALTER TABLE tab_user_detial ADD friendly_url text");
        }
        if(oldVersion<57) {
            NewchatTopMessageEntityDao.createTable(db, true);
        }
        // No step is keyed on 58, so a database at 57 or 58 runs this < 59 block next. Versions
        // 67, 70 and 81 likewise have no block of their own and fall into the next gate.
        if(oldVersion<59) {
            db.execSQL("ALTER TABLE tab_user_detial ADD friendly text");
            db.execSQL("ALTER TABLE tab_user_detial ADD msglist_redheart_show text");
        }
        if(oldVersion<60) {
            db.execSQL("ALTER TABLE tab_user_friend ADD blog_general text");
        }
        if(oldVersion<61) {
            db.execSQL("ALTER TABLE tab_user_friend ADD blog_list text");
        }
        if(oldVersion<62) {
            db.execSQL("ALTER TABLE tab_user_detial ADD accost_timestamp text DEFAULT '0'");
        }
        //将用户接口里面的字段独立缓存
        if(oldVersion<63) {
            FriendNewEntityDao.createTable(db, true);
            AppCacheOldEntityDao.createTable(db,true);
        }
        if(oldVersion<64) {
            //tab_recent_message中添加字段
            db.execSQL("ALTER TABLE tab_recent_message ADD fromUserid text");
            db.execSQL("ALTER TABLE tab_recent_message ADD giftCancled text DEFAULT '0'");
            db.execSQL("ALTER TABLE tab_recent_message ADD accostText text");
            db.execSQL("ALTER TABLE tab_recent_message ADD msgSendType text");
            db.execSQL("ALTER TABLE tab_recent_message ADD localFileName text");
        }
        if(oldVersion<65){
            //添加索引
            db.execSQL("CREATE INDEX fromUserid ON tab_message (fromUserid)");
            db.execSQL("CREATE INDEX toUserid ON tab_message (toUserid)");
            db.execSQL("CREATE INDEX msgID ON tab_message (msgID)");
        }
        if(oldVersion<66){
            //增加字段
            db.execSQL("ALTER TABLE tab_message ADD retractTime BIGINT(14) default 0");
        }
        if(oldVersion<68){
            //添加索引
            db.execSQL("CREATE INDEX userid ON tab_user_detial (userid)");
        }
        if(oldVersion<69){
            //增加字段
            db.execSQL("ALTER TABLE tab_user_detial ADD from_type INTEGER default 0");
        }
        if (oldVersion < 71){
            ChatUserExtCacheEntityDao.createTable(db, true);
        }
        if(oldVersion < 72){
            // The log line appears only when the upgrade starts from version 71 or lower, which
            // makes the step visible in logs.
            RensaVioLog.d(TAG, "数据库", "小于72 升级一次");
            AppCacheEntityDao.createTable(db, true);
        }
        if (oldVersion < 73){
            RensaVioLog.d(TAG, "数据库", "小于73 升级一次");
            AccostEntityDao.createTable(db, true);
        }
        if(oldVersion<74){
            //添加好友动态
            db.execSQL("ALTER TABLE tab_user_detial ADD msglist_friendly text");
        }
        if(oldVersion<75){
            db.execSQL("ALTER TABLE tab_user_detial ADD remark_nearby text");
        }
        if(oldVersion<76){
            db.execSQL("ALTER TABLE tab_task_blog ADD topicType text");
        }
        if(oldVersion<77){
            db.execSQL("ALTER TABLE tab_message ADD gameState INTEGER default 0");
            db.execSQL("ALTER TABLE tab_recent_message ADD userExt text");
        }
        if(oldVersion<78){
            db.execSQL("ALTER TABLE tab_recent_message ADD fileLength INTEGER default 0");
        }
        if(oldVersion<79){
            // tab_family_member gains roomid through a plain ALTER. Unlike most column steps from
            // 82 onward, no existence probe comes first.
            db.execSQL("ALTER TABLE tab_family_member ADD roomid text");
        }
        if(oldVersion<80){
            DynamicNoticeEntityDao.createTable(db, true);
        }
        // 先检查字段是否存在，避免重复添加字段
        if(oldVersion<82){
            String table = "tab_dynamic_notice";
            boolean columnExists = checkColumnExists(db,table,"notice_id");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table+  " ADD notice_id text");
            }
        }
        if(oldVersion<83){
            String table = "tab_user_detial";
            boolean columnExists = checkColumnExists(db,table,"crown");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table+  " ADD crown text");
            }
        }
        if(oldVersion<84){
            ExpressionEntityDao.createTable(db,true);
        }

        if(oldVersion<85){
            RoomMessageEntityDao.createTable(db,true);
        }
        if(oldVersion<86) {
            DynamicDraftEntityDao.createTable(db,true);
        }
        if(oldVersion<87) {
            AvatarAlbumEntityDao.createTable(db,true);
        }
        if(oldVersion<88){
            String table = "tab_user_detial";
            boolean columnExists = checkColumnExists(db,table,"location");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table+  " ADD location text");
            }

            // The same locals are reused to probe a second table. Each probe stands alone, so one
            // table already having its column does not stop the other from being altered.
            table = "tab_recent_message";
            columnExists = checkColumnExists(db,table,"mwStatus");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table+  " ADD mwStatus text");
            }
        }
        if(oldVersion<89) {
            String table = "tab_user_detial";
            boolean columnExists = checkColumnExists(db,table,"registertime");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table+  " ADD registertime text");
            }
        }

        if(oldVersion<90) {
            String table = "tab_user_friend";
            boolean columnExists = checkColumnExists(db,table,"handle_notice");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table+  " ADD handle_notice text");
            }
        }

        if (oldVersion < 91){
            String table = "tab_user_detial";
            // A new table and two column additions share one version step. createTable uses
            // ifNotExists, so this block works whether or not the UserLocal table is already
            // present.
            UserLocalEntityDao.createTable(db,true);

            boolean columnExists = checkColumnExists(db,table,"car_icon");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table+  " ADD car_icon text");
            }
            table = "tab_recent_message";
            columnExists = checkColumnExists(db,table,"is_red_name_list");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table+  " ADD is_red_name_list text");
            }
        }

        if (oldVersion < 92){
            String table = "tab_user_detial";
            boolean columnExists = checkColumnExists(db,table,"is_red_name_list");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table+  " ADD is_red_name_list text");
            }
        }
        if (oldVersion < 93){
            String table = "tab_recent_message";
            boolean columnExists;
            // columnExists is assigned by each probe in turn, so each of the three columns is
            // checked and added on its own.
            columnExists = checkColumnExists(db,table,"saccost_girl_replay");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table+  " ADD saccost_girl_replay text");
            }
            columnExists = checkColumnExists(db,table,"saccost_boy_replay");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table+  " ADD saccost_boy_replay text");
            }
            columnExists = checkColumnExists(db,table,"system_accost_tag");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table+  " ADD system_accost_tag text");
            }
        }
        if (oldVersion < 94) {
            String table = "tab_user_detial";
            boolean columnExists = checkColumnExists(db, table, "show_tree");
            if (!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD show_tree text");
            }
        }
        if (oldVersion < 95){
            String table = "tab_user_detial";
            boolean columnExists = checkColumnExists(db, table, "video_redpoint");
            if (!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD video_redpoint text");
            }
        }
        if (oldVersion < 96) {
            // Unlike the tab_-prefixed names elsewhere, this step alters a table named
            // UserBehavior. isReply and replyType are declared integer, and replyName and
            // replyContent text.
            String table = "UserBehavior";
            boolean columnExists = checkColumnExists(db, table, "isReply");
            if (!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD isReply integer");
            }
            columnExists = checkColumnExists(db, table, "replyType");
            if (!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD replyType integer");
            }
            columnExists = checkColumnExists(db, table, "replyName");
            if (!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD replyName text");
            }
            columnExists = checkColumnExists(db, table, "replyContent");
            if (!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD replyContent text");
            }
        }
        if (oldVersion < 97) {
            String table = "tab_user_detial";
            boolean columnExists = checkColumnExists(db, table, "msglist_hollow_show");
            if (!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD msglist_hollow_show text");
            }

            columnExists = checkColumnExists(db, table, "isfollowed");
            if (!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD isfollowed text");
            }
        }
        if(oldVersion < 98){
            String table = "tab_user_detial";
            boolean columnExists = checkColumnExists(db,table,"love_crystal_icon");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table+  " ADD love_crystal_icon text");
            }
        }
        if(oldVersion < 99){
            String table = "tab_user_detial";
            boolean columnExists = checkColumnExists(db,table,"love_looks_icon");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table+  " ADD love_looks_icon text");
            }
        }
        if (oldVersion < 100) {
            String table = "tab_nearlist";
            boolean columnExists = checkColumnExists(db, table, "signsound_show");
            if (!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD signsound_show text");
            }

            AppLogEntityDao.createTable(db, true);
        }
        if (oldVersion < 101) {
            String table = "tab_user_detial";
            boolean columnExists = checkColumnExists(db, table, "medal_position");
            if (!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD medal_position text");
            }

            UserServerDataEntityDao.createTable(db, true);
        }
        if(oldVersion < 102){
            String table = "tab_message";
            boolean columnExists = checkColumnExists(db,table,"realRead");
            if(!columnExists) {
               db.execSQL("ALTER TABLE " + table + " ADD realRead integer");
            }
        }
        if(oldVersion < 103){
            String table = "tab_recent_message";
            boolean columnExists = checkColumnExists(db,table,"chatRoomType");
            if(!columnExists){
                db.execSQL("ALTER TABLE " + table + " ADD chatRoomType text");
            }
        }
        if (oldVersion < 104) {
            String table = "tab_user_detial";
            // tab_user_detial already holds vip_level from the < 11 step. The exact comparison
            // returns false for vip, so the ALTER runs and adds it.
            boolean columnExists = checkColumnExists(db, table, "vip");
            if (!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD vip text");
            }
            columnExists = checkColumnExists(db, table, "xq_status");
            if (!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD xq_status text");
            }
            columnExists = checkColumnExists(db, table, "animation");
            if (!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD animation text");
            }

            columnExists = checkColumnExists(db, table, "photos");
            if (!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD photos text");
            }
        }
        if(oldVersion < 105){
            String table = "tab_user_detial";
            boolean columnExists = checkColumnExists(db,table,"isRedName");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD isRedName text");
            }
            table = "tab_recent_message";
            columnExists = checkColumnExists(db,table,"showTips");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD showTips text");
            }
            table = "tab_message";
            // showTips is probed separately in tab_message after tab_recent_message, so either
            // table can gain the column whatever the other already has.
            columnExists = checkColumnExists(db,table,"showTips");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD showTips text");
            }
        }
        if(oldVersion < 106 ){
            String table = "tab_message";
            boolean columnExists = checkColumnExists(db,table,"audioVideoState");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD audioVideoState text");
            }
        }
        if(oldVersion < 107 ){
            String table = "tab_user_detial";
            boolean columnExists = checkColumnExists(db,table,"user_desc");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD user_desc text");
            }
        }
        if(oldVersion < 108 ){
            String table = "tab_user_detial";
            boolean columnExists = checkColumnExists(db,table,"remark_with_icon");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD remark_with_icon text");
            }
        }
        if(oldVersion < 109 ){
            String table = "tab_user_detial";
            boolean columnExists = checkColumnExists(db,table,"signtext_prefix");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD signtext_prefix text");
            }
        }
        if(oldVersion < 110){
            String table = "tab_user_detial";
            boolean columnExists = checkColumnExists(db,table,"login_desc");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table+  " ADD login_desc text");
            }

            columnExists = checkColumnExists(db,table,"mobile_verify");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table+  " ADD mobile_verify text");
            }

            columnExists = checkColumnExists(db,table,"real_verify");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table+  " ADD real_verify text");
            }
        }

        if(oldVersion < 111){     //离线消息流水集合
            // Table steps need no checkColumnExists call, since ifNotExists already covers a table
            // that exists.
            LocalMessageIdEntityDao.createTable(db, true);
        }
        if(oldVersion < 112) {  //是否需要完善信息（年龄，性别，真实头像）
            String table = "tab_user_detial";
            boolean columnExists = checkColumnExists(db, table, "improve_data");
            if (!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD improve_data text");
            }
        }

        if(oldVersion < 113) { //是否设置了密码
            String table = "tab_user_detial";
            boolean columnExists = checkColumnExists(db, table, "set_pwd");
            if (!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD set_pwd text");
            }
        }

        if (oldVersion < 114) { //加入灯状态(vip是否计入礼物体系)  //是否灯位
            String table = "tab_user_detial";
            boolean columnExists = checkColumnExists(db, table, "favorited_status");
            if (!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD favorited_status text");
            }

            columnExists = checkColumnExists(db, table, "is_light");
            if (!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD is_light text");
            }

            columnExists = checkColumnExists(db, table, "boom_light_tag");
            if (!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD boom_light_tag text");
            }
        }
        if(oldVersion < 115){ //匹配次数
            String table = "tab_user_detial";
            boolean columnExists = checkColumnExists(db,table,"face_num");
            if(!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD face_num text");
            }
        }

        if(oldVersion < 116){      //语音转文字存储
            SoundTranslateEntityDao.createTable(db,true);
        }

        if (oldVersion < 117) { //消息扩展serverId
            String table = "tab_message";
            boolean columnExists = checkColumnExists(db, table, "serverId");
            if (!columnExists) {
                db.execSQL("ALTER TABLE " + table + " ADD serverId text");
            }
        }

        // The final step. Its gate of 118 matches VERSION, so a database stored at 118 finds every
        // gate in this method false.
        if(oldVersion < 118){    //老的消息ID流水集合
            MessageIdEntityDao.createTable(db, true);
        }
    }

    /**
     * 检查表中是否已经添加了某个列
     */
    public static boolean checkColumnExists(Database db, String tableName
            , String columnName) {
        boolean result = false;
        Cursor cursor = null;

        try{
            // 按列名精确比较，避免 vip 与 vip_level 这类前缀相同的列被误判为已存在
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (null != cursor) {
                // The position of the name field is looked up once from the result's columns
                // instead of on every row.
                int nameIndex = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    // columnName is the receiver of equals, so a row with a null name simply
                    // doesn't match. A null columnName argument throws inside the try, is
                    // swallowed, and the method returns false.
                    if (columnName.equals(cursor.getString(nameIndex))) {
                        result = true;
                        break;
                    }
                }
            }
        }catch (Exception e){
        }finally{
            // The finally block closes the cursor on every path, including a match that breaks out
            // of the loop and an exception swallowed above.
            if(null != cursor){
                cursor.close();
            }
        }

        return result;
    }
}
