package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.rensavio.android.data.db.table.entity.UserEntity;

/**
 * DAO for table "tab_user_detial".
 */
public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    public static final String TABLENAME = "tab_user_detial";

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        public final static Property Username = new Property(2, String.class, "username", false, "username");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "mobile");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "avatar");
        public final static Property Avatar_large = new Property(5, String.class, "avatar_large", false, "avatar_large");
        public final static Property Nickname = new Property(6, String.class, "nickname", false, "nickname");
        public final static Property RemarkName = new Property(7, String.class, "remarkName", false, "remarkName");
        public final static Property Birthday = new Property(8, String.class, "birthday", false, "birthday");
        public final static Property Age = new Property(9, String.class, "age", false, "age");
        public final static Property Isliveing = new Property(10, String.class, "isliveing", false, "isliveing");
        public final static Property Playurl = new Property(11, String.class, "playurl", false, "playurl");
        public final static Property Roomid = new Property(12, String.class, "roomid", false, "roomid");
        public final static Property Guildname = new Property(13, String.class, "guildname", false, "guildname");
        public final static Property Truenameverify = new Property(14, String.class, "truenameverify", false, "truenameverify");
        public final static Property Gender = new Property(15, String.class, "gender", false, "gender");
        public final static Property Signsound = new Property(16, String.class, "signsound", false, "signsound");
        public final static Property Signtext = new Property(17, String.class, "signtext", false, "signtext");
        public final static Property Signsoundstatus = new Property(18, String.class, "signsoundstatus", false, "signsoundstatus");
        public final static Property Charm = new Property(19, String.class, "charm", false, "charm");
        public final static Property Followers = new Property(20, String.class, "followers", false, "followers");
        public final static Property Following = new Property(21, String.class, "following", false, "following");
        public final static Property Pictrues = new Property(22, String.class, "pictrues", false, "pictrues");
        public final static Property Distance = new Property(23, String.class, "distance", false, "distance");
        public final static Property Job = new Property(24, String.class, "job", false, "job");
        public final static Property Hobby = new Property(25, String.class, "hobby", false, "hobby");
        public final static Property Gift_num = new Property(26, String.class, "gift_num", false, "gift_num");
        public final static Property Tuhao_value = new Property(27, String.class, "tuhao_value", false, "tuhao_value");
        public final static Property Tuhao_honor = new Property(28, String.class, "tuhao_honor", false, "tuhao_honor");
        public final static Property Charm_honor = new Property(29, String.class, "charm_honor", false, "charm_honor");
        public final static Property Receive_pictrue = new Property(30, String.class, "receive_pictrue", false, "receive_pictrue");
        public final static Property Avatar_verify = new Property(31, String.class, "avatar_verify", false, "avatar_verify");
        public final static Property User_livecar = new Property(32, String.class, "user_livecar", false, "user_livecar");
        public final static Property Family = new Property(33, String.class, "family", false, "family");
        public final static Property Height = new Property(34, String.class, "height", false, "height");
        public final static Property Education = new Property(35, String.class, "education", false, "education");
        public final static Property Zhouxing = new Property(36, String.class, "zhouxing", false, "zhouxing");
        public final static Property Isliver = new Property(37, String.class, "isliver", false, "isliver");
        public final static Property Xingguang = new Property(38, String.class, "xingguang", false, "xingguang");
        public final static Property Charminfo_url = new Property(39, String.class, "charminfo_url", false, "charminfo_url");
        public final static Property Richinfo_url = new Property(40, String.class, "richinfo_url", false, "richinfo_url");
        public final static Property Real_position = new Property(41, String.class, "real_position", false, "real_position");
        public final static Property Nobility_name = new Property(42, String.class, "nobility_name", false, "nobility_name");
        public final static Property Img_info = new Property(43, String.class, "img_info", false, "img_info");
        public final static Property Nobility_level = new Property(44, String.class, "nobility_level", false, "nobility_level");
        public final static Property Nobility_page = new Property(45, String.class, "nobility_page", false, "nobility_page");
        public final static Property Message_tips_content = new Property(46, String.class, "message_tips_content", false, "message_tips_content");
        public final static Property Message_tips_image = new Property(47, String.class, "message_tips_image", false, "message_tips_image");
        public final static Property Message_tips_tag = new Property(48, String.class, "message_tips_tag", false, "message_tips_tag");
        public final static Property Badge_invisible_status = new Property(49, String.class, "badge_invisible_status", false, "badge_invisible_status");
        public final static Property Invisible_list = new Property(50, String.class, "invisible_list", false, "invisible_list");
        public final static Property Watch_angle = new Property(51, String.class, "watch_angle", false, "watch_angle");
        public final static Property Friendly_icon_show = new Property(52, String.class, "friendly_icon_show", false, "friendly_icon_show");
        public final static Property Friendly_url = new Property(53, String.class, "friendly_url", false, "friendly_url");
        public final static Property Friendly = new Property(54, String.class, "friendly", false, "friendly");
        public final static Property Msglist_redheart_show = new Property(55, String.class, "msglist_redheart_show", false, "msglist_redheart_show");
        public final static Property Soundsign_praised = new Property(56, String.class, "soundsign_praised", false, "soundsign_praised");
        public final static Property Soundsignpraise = new Property(57, String.class, "soundsignpraise", false, "soundsignpraise");
        public final static Property Signsound_verify = new Property(58, String.class, "signsound_verify", false, "signsound_verify");
        public final static Property Duration_verify = new Property(59, String.class, "duration_verify", false, "duration_verify");
        public final static Property Accost_timestamp = new Property(60, String.class, "accost_timestamp", false, "accost_timestamp");
        public final static Property From_type = new Property(61, int.class, "from_type", false, "from_type");
        public final static Property Signsoundtime = new Property(62, String.class, "signsoundtime", false, "signsoundtime");
        public final static Property Msglist_friendly = new Property(63, String.class, "msglist_friendly", false, "msglist_friendly");
        public final static Property Remark_nearby = new Property(64, String.class, "remark_nearby", false, "remark_nearby");
        public final static Property Crown = new Property(65, String.class, "crown", false, "crown");
        public final static Property Location = new Property(66, String.class, "location", false, "location");
        public final static Property Registertime = new Property(67, String.class, "registertime", false, "registertime");
        public final static Property Car_icon = new Property(68, String.class, "car_icon", false, "car_icon");
        public final static Property Is_red_name_list = new Property(69, String.class, "is_red_name_list", false, "is_red_name_list");
        public final static Property Show_tree = new Property(70, String.class, "show_tree", false, "show_tree");
        public final static Property Video_redpoint = new Property(71, String.class, "video_redpoint", false, "video_redpoint");
        public final static Property Msglist_hollow_show = new Property(72, String.class, "msglist_hollow_show", false, "msglist_hollow_show");
        public final static Property Isfollowed = new Property(73, String.class, "isfollowed", false, "isfollowed");
        public final static Property Love_crystal_icon = new Property(74, String.class, "love_crystal_icon", false, "love_crystal_icon");
        public final static Property Love_looks_icon = new Property(75, String.class, "love_looks_icon", false, "love_looks_icon");
        public final static Property Medal_position = new Property(76, String.class, "medal_position", false, "medal_position");
        public final static Property Vip = new Property(77, String.class, "vip", false, "vip");
        public final static Property Xq_status = new Property(78, String.class, "xq_status", false, "xq_status");
        public final static Property Animation = new Property(79, String.class, "animation", false, "animation");
        public final static Property Photos = new Property(80, String.class, "photos", false, "photos");
        public final static Property Is_red_name = new Property(81, String.class, "is_red_name", false, "isRedName");
        public final static Property User_desc = new Property(82, String.class, "user_desc", false, "user_desc");
        public final static Property Remark_with_icon = new Property(83, String.class, "remark_with_icon", false, "remark_with_icon");
        public final static Property Signtext_prefix = new Property(84, String.class, "signtext_prefix", false, "signtext_prefix");
        public final static Property Login_desc = new Property(85, String.class, "login_desc", false, "login_desc");
        public final static Property Mobile_verify = new Property(86, String.class, "mobile_verify", false, "mobile_verify");
        public final static Property Real_verify = new Property(87, String.class, "real_verify", false, "real_verify");
        public final static Property Improve_data = new Property(88, String.class, "improve_data", false, "improve_data");
        public final static Property Set_pwd = new Property(89, String.class, "set_pwd", false, "set_pwd");
        public final static Property Favorited_status = new Property(90, String.class, "favorited_status", false, "favorited_status");
        public final static Property Is_light = new Property(91, String.class, "is_light", false, "is_light");
        public final static Property Boom_light_tag = new Property(92, String.class, "boom_light_tag", false, "boom_light_tag");
        public final static Property Face_num = new Property(93, String.class, "face_num", false, "face_num");
        public final static Property Light_icon = new Property(94, String.class, "light_icon", false, "light_icon");
        public final static Property Marriage_icon = new Property(95, String.class, "marriage_icon", false, "marriage_icon");
        public final static Property Stone_icon = new Property(96, String.class, "stone_icon", false, "stone_icon");
        public final static Property Same_day_icon = new Property(97, String.class, "same_day_icon", false, "same_day_icon");
    }


    public UserEntityDao(DaoConfig config) {
        super(config);
    }
    
    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_user_detial\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"userid\" TEXT," + // 1: userid
                "\"username\" TEXT," + // 2: username
                "\"mobile\" TEXT," + // 3: mobile
                "\"avatar\" TEXT," + // 4: avatar
                "\"avatar_large\" TEXT," + // 5: avatar_large
                "\"nickname\" TEXT," + // 6: nickname
                "\"remarkName\" TEXT," + // 7: remarkName
                "\"birthday\" TEXT," + // 8: birthday
                "\"age\" TEXT," + // 9: age
                "\"isliveing\" TEXT," + // 10: isliveing
                "\"playurl\" TEXT," + // 11: playurl
                "\"roomid\" TEXT," + // 12: roomid
                "\"guildname\" TEXT," + // 13: guildname
                "\"truenameverify\" TEXT," + // 14: truenameverify
                "\"gender\" TEXT," + // 15: gender
                "\"signsound\" TEXT," + // 16: signsound
                "\"signtext\" TEXT," + // 17: signtext
                "\"signsoundstatus\" TEXT," + // 18: signsoundstatus
                "\"charm\" TEXT," + // 19: charm
                "\"followers\" TEXT," + // 20: followers
                "\"following\" TEXT," + // 21: following
                "\"pictrues\" TEXT," + // 22: pictrues
                "\"distance\" TEXT," + // 23: distance
                "\"job\" TEXT," + // 24: job
                "\"hobby\" TEXT," + // 25: hobby
                "\"gift_num\" TEXT," + // 26: gift_num
                "\"tuhao_value\" TEXT," + // 27: tuhao_value
                "\"tuhao_honor\" TEXT," + // 28: tuhao_honor
                "\"charm_honor\" TEXT," + // 29: charm_honor
                "\"receive_pictrue\" TEXT," + // 30: receive_pictrue
                "\"avatar_verify\" TEXT," + // 31: avatar_verify
                "\"user_livecar\" TEXT," + // 32: user_livecar
                "\"family\" TEXT," + // 33: family
                "\"height\" TEXT," + // 34: height
                "\"education\" TEXT," + // 35: education
                "\"zhouxing\" TEXT," + // 36: zhouxing
                "\"isliver\" TEXT," + // 37: isliver
                "\"xingguang\" TEXT," + // 38: xingguang
                "\"charminfo_url\" TEXT," + // 39: charminfo_url
                "\"richinfo_url\" TEXT," + // 40: richinfo_url
                "\"real_position\" TEXT," + // 41: real_position
                "\"nobility_name\" TEXT," + // 42: nobility_name
                "\"img_info\" TEXT," + // 43: img_info
                "\"nobility_level\" TEXT," + // 44: nobility_level
                "\"nobility_page\" TEXT," + // 45: nobility_page
                "\"message_tips_content\" TEXT," + // 46: message_tips_content
                "\"message_tips_image\" TEXT," + // 47: message_tips_image
                "\"message_tips_tag\" TEXT," + // 48: message_tips_tag
                "\"badge_invisible_status\" TEXT," + // 49: badge_invisible_status
                "\"invisible_list\" TEXT," + // 50: invisible_list
                "\"watch_angle\" TEXT," + // 51: watch_angle
                "\"friendly_icon_show\" TEXT," + // 52: friendly_icon_show
                "\"friendly_url\" TEXT," + // 53: friendly_url
                "\"friendly\" TEXT," + // 54: friendly
                "\"msglist_redheart_show\" TEXT," + // 55: msglist_redheart_show
                "\"soundsign_praised\" TEXT," + // 56: soundsign_praised
                "\"soundsignpraise\" TEXT," + // 57: soundsignpraise
                "\"signsound_verify\" TEXT," + // 58: signsound_verify
                "\"duration_verify\" TEXT," + // 59: duration_verify
                "\"accost_timestamp\" TEXT," + // 60: accost_timestamp
                "\"from_type\" INTEGER NOT NULL ," + // 61: from_type
                "\"signsoundtime\" TEXT," + // 62: signsoundtime
                "\"msglist_friendly\" TEXT," + // 63: msglist_friendly
                "\"remark_nearby\" TEXT," + // 64: remark_nearby
                "\"crown\" TEXT," + // 65: crown
                "\"location\" TEXT," + // 66: location
                "\"registertime\" TEXT," + // 67: registertime
                "\"car_icon\" TEXT," + // 68: car_icon
                "\"is_red_name_list\" TEXT," + // 69: is_red_name_list
                "\"show_tree\" TEXT," + // 70: show_tree
                "\"video_redpoint\" TEXT," + // 71: video_redpoint
                "\"msglist_hollow_show\" TEXT," + // 72: msglist_hollow_show
                "\"isfollowed\" TEXT," + // 73: isfollowed
                "\"love_crystal_icon\" TEXT," + // 74: love_crystal_icon
                "\"love_looks_icon\" TEXT," + // 75: love_looks_icon
                "\"medal_position\" TEXT," + // 76: medal_position
                "\"vip\" TEXT," + // 77: vip
                "\"xq_status\" TEXT," + // 78: xq_status
                "\"animation\" TEXT," + // 79: animation
                "\"photos\" TEXT," + // 80: photos
                "\"isRedName\" TEXT," + // 81: is_red_name
                "\"user_desc\" TEXT," + // 82: user_desc
                "\"remark_with_icon\" TEXT," + // 83: remark_with_icon
                "\"signtext_prefix\" TEXT," + // 84: signtext_prefix
                "\"login_desc\" TEXT," + // 85: login_desc
                "\"mobile_verify\" TEXT," + // 86: mobile_verify
                "\"real_verify\" TEXT," + // 87: real_verify
                "\"improve_data\" TEXT," + // 88: improve_data
                "\"set_pwd\" TEXT," + // 89: set_pwd
                "\"favorited_status\" TEXT," + // 90: favorited_status
                "\"is_light\" TEXT," + // 91: is_light
                "\"boom_light_tag\" TEXT," + // 92: boom_light_tag
                "\"face_num\" TEXT," + // 93: face_num
                "\"light_icon\" TEXT," + // 94: light_icon
                "\"marriage_icon\" TEXT," + // 95: marriage_icon
                "\"stone_icon\" TEXT," + // 96: stone_icon
                "\"same_day_icon\" TEXT);"); // 97: same_day_icon
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_tab_user_detial_userid ON \"tab_user_detial\"" +
                " (\"userid\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_user_detial\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String avatar_large = entity.getAvatar_large();
        if (avatar_large != null) {
            stmt.bindString(6, avatar_large);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(7, nickname);
        }
 
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(8, remarkName);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }
 
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(10, age);
        }
 
        String isliveing = entity.getIsliveing();
        if (isliveing != null) {
            stmt.bindString(11, isliveing);
        }
 
        String playurl = entity.getPlayurl();
        if (playurl != null) {
            stmt.bindString(12, playurl);
        }
 
        String roomid = entity.getRoomid();
        if (roomid != null) {
            stmt.bindString(13, roomid);
        }
 
        String guildname = entity.getGuildname();
        if (guildname != null) {
            stmt.bindString(14, guildname);
        }
 
        String truenameverify = entity.getTruenameverify();
        if (truenameverify != null) {
            stmt.bindString(15, truenameverify);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(16, gender);
        }
 
        String signsound = entity.getSignsound();
        if (signsound != null) {
            stmt.bindString(17, signsound);
        }
 
        String signtext = entity.getSigntext();
        if (signtext != null) {
            stmt.bindString(18, signtext);
        }
 
        String signsoundstatus = entity.getSignsoundstatus();
        if (signsoundstatus != null) {
            stmt.bindString(19, signsoundstatus);
        }
 
        String charm = entity.getCharm();
        if (charm != null) {
            stmt.bindString(20, charm);
        }
 
        String followers = entity.getFollowers();
        if (followers != null) {
            stmt.bindString(21, followers);
        }
 
        String following = entity.getFollowing();
        if (following != null) {
            stmt.bindString(22, following);
        }
 
        String pictrues = entity.getPictrues();
        if (pictrues != null) {
            stmt.bindString(23, pictrues);
        }
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(24, distance);
        }
 
        String job = entity.getJob();
        if (job != null) {
            stmt.bindString(25, job);
        }
 
        String hobby = entity.getHobby();
        if (hobby != null) {
            stmt.bindString(26, hobby);
        }
 
        String gift_num = entity.getGift_num();
        if (gift_num != null) {
            stmt.bindString(27, gift_num);
        }
 
        String tuhao_value = entity.getTuhao_value();
        if (tuhao_value != null) {
            stmt.bindString(28, tuhao_value);
        }
 
        String tuhao_honor = entity.getTuhao_honor();
        if (tuhao_honor != null) {
            stmt.bindString(29, tuhao_honor);
        }
 
        String charm_honor = entity.getCharm_honor();
        if (charm_honor != null) {
            stmt.bindString(30, charm_honor);
        }
 
        String receive_pictrue = entity.getReceive_pictrue();
        if (receive_pictrue != null) {
            stmt.bindString(31, receive_pictrue);
        }
 
        String avatar_verify = entity.getAvatar_verify();
        if (avatar_verify != null) {
            stmt.bindString(32, avatar_verify);
        }
 
        String user_livecar = entity.getUser_livecar();
        if (user_livecar != null) {
            stmt.bindString(33, user_livecar);
        }
 
        String family = entity.getFamily();
        if (family != null) {
            stmt.bindString(34, family);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(35, height);
        }
 
        String education = entity.getEducation();
        if (education != null) {
            stmt.bindString(36, education);
        }
 
        String zhouxing = entity.getZhouxing();
        if (zhouxing != null) {
            stmt.bindString(37, zhouxing);
        }
 
        String isliver = entity.getIsliver();
        if (isliver != null) {
            stmt.bindString(38, isliver);
        }
 
        String xingguang = entity.getXingguang();
        if (xingguang != null) {
            stmt.bindString(39, xingguang);
        }
 
        String charminfo_url = entity.getCharminfo_url();
        if (charminfo_url != null) {
            stmt.bindString(40, charminfo_url);
        }
 
        String richinfo_url = entity.getRichinfo_url();
        if (richinfo_url != null) {
            stmt.bindString(41, richinfo_url);
        }
 
        String real_position = entity.getReal_position();
        if (real_position != null) {
            stmt.bindString(42, real_position);
        }
 
        String nobility_name = entity.getNobility_name();
        if (nobility_name != null) {
            stmt.bindString(43, nobility_name);
        }
 
        String img_info = entity.getImg_info();
        if (img_info != null) {
            stmt.bindString(44, img_info);
        }
 
        String nobility_level = entity.getNobility_level();
        if (nobility_level != null) {
            stmt.bindString(45, nobility_level);
        }
 
        String nobility_page = entity.getNobility_page();
        if (nobility_page != null) {
            stmt.bindString(46, nobility_page);
        }
 
        String message_tips_content = entity.getMessage_tips_content();
        if (message_tips_content != null) {
            stmt.bindString(47, message_tips_content);
        }
 
        String message_tips_image = entity.getMessage_tips_image();
        if (message_tips_image != null) {
            stmt.bindString(48, message_tips_image);
        }
 
        String message_tips_tag = entity.getMessage_tips_tag();
        if (message_tips_tag != null) {
            stmt.bindString(49, message_tips_tag);
        }
 
        String badge_invisible_status = entity.getBadge_invisible_status();
        if (badge_invisible_status != null) {
            stmt.bindString(50, badge_invisible_status);
        }
 
        String invisible_list = entity.getInvisible_list();
        if (invisible_list != null) {
            stmt.bindString(51, invisible_list);
        }
 
        String watch_angle = entity.getWatch_angle();
        if (watch_angle != null) {
            stmt.bindString(52, watch_angle);
        }
 
        String friendly_icon_show = entity.getFriendly_icon_show();
        if (friendly_icon_show != null) {
            stmt.bindString(53, friendly_icon_show);
        }
 
        String friendly_url = entity.getFriendly_url();
        if (friendly_url != null) {
            stmt.bindString(54, friendly_url);
        }
 
        String friendly = entity.getFriendly();
        if (friendly != null) {
            stmt.bindString(55, friendly);
        }
 
        String msglist_redheart_show = entity.getMsglist_redheart_show();
        if (msglist_redheart_show != null) {
            stmt.bindString(56, msglist_redheart_show);
        }
 
        String soundsign_praised = entity.getSoundsign_praised();
        if (soundsign_praised != null) {
            stmt.bindString(57, soundsign_praised);
        }
 
        String soundsignpraise = entity.getSoundsignpraise();
        if (soundsignpraise != null) {
            stmt.bindString(58, soundsignpraise);
        }
 
        String signsound_verify = entity.getSignsound_verify();
        if (signsound_verify != null) {
            stmt.bindString(59, signsound_verify);
        }
 
        String duration_verify = entity.getDuration_verify();
        if (duration_verify != null) {
            stmt.bindString(60, duration_verify);
        }
 
        String accost_timestamp = entity.getAccost_timestamp();
        if (accost_timestamp != null) {
            stmt.bindString(61, accost_timestamp);
        }
        stmt.bindLong(62, entity.getFrom_type());
 
        String signsoundtime = entity.getSignsoundtime();
        if (signsoundtime != null) {
            stmt.bindString(63, signsoundtime);
        }
 
        String msglist_friendly = entity.getMsglist_friendly();
        if (msglist_friendly != null) {
            stmt.bindString(64, msglist_friendly);
        }
 
        String remark_nearby = entity.getRemark_nearby();
        if (remark_nearby != null) {
            stmt.bindString(65, remark_nearby);
        }
 
        String crown = entity.getCrown();
        if (crown != null) {
            stmt.bindString(66, crown);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(67, location);
        }
 
        String registertime = entity.getRegistertime();
        if (registertime != null) {
            stmt.bindString(68, registertime);
        }
 
        String car_icon = entity.getCar_icon();
        if (car_icon != null) {
            stmt.bindString(69, car_icon);
        }
 
        String is_red_name_list = entity.getIs_red_name_list();
        if (is_red_name_list != null) {
            stmt.bindString(70, is_red_name_list);
        }
 
        String show_tree = entity.getShow_tree();
        if (show_tree != null) {
            stmt.bindString(71, show_tree);
        }
 
        String video_redpoint = entity.getVideo_redpoint();
        if (video_redpoint != null) {
            stmt.bindString(72, video_redpoint);
        }
 
        String msglist_hollow_show = entity.getMsglist_hollow_show();
        if (msglist_hollow_show != null) {
            stmt.bindString(73, msglist_hollow_show);
        }
 
        String isfollowed = entity.getIsfollowed();
        if (isfollowed != null) {
            stmt.bindString(74, isfollowed);
        }
 
        String love_crystal_icon = entity.getLove_crystal_icon();
        if (love_crystal_icon != null) {
            stmt.bindString(75, love_crystal_icon);
        }
 
        String love_looks_icon = entity.getLove_looks_icon();
        if (love_looks_icon != null) {
            stmt.bindString(76, love_looks_icon);
        }
 
        String medal_position = entity.getMedal_position();
        if (medal_position != null) {
            stmt.bindString(77, medal_position);
        }
 
        String vip = entity.getVip();
        if (vip != null) {
            stmt.bindString(78, vip);
        }
 
        String xq_status = entity.getXq_status();
        if (xq_status != null) {
            stmt.bindString(79, xq_status);
        }
 
        String animation = entity.getAnimation();
        if (animation != null) {
            stmt.bindString(80, animation);
        }
 
        String photos = entity.getPhotos();
        if (photos != null) {
            stmt.bindString(81, photos);
        }
 
        String is_red_name = entity.getIs_red_name();
        if (is_red_name != null) {
            stmt.bindString(82, is_red_name);
        }
 
        String user_desc = entity.getUser_desc();
        if (user_desc != null) {
            stmt.bindString(83, user_desc);
        }
 
        String remark_with_icon = entity.getRemark_with_icon();
        if (remark_with_icon != null) {
            stmt.bindString(84, remark_with_icon);
        }
 
        String signtext_prefix = entity.getSigntext_prefix();
        if (signtext_prefix != null) {
            stmt.bindString(85, signtext_prefix);
        }
 
        String login_desc = entity.getLogin_desc();
        if (login_desc != null) {
            stmt.bindString(86, login_desc);
        }
 
        String mobile_verify = entity.getMobile_verify();
        if (mobile_verify != null) {
            stmt.bindString(87, mobile_verify);
        }
 
        String real_verify = entity.getReal_verify();
        if (real_verify != null) {
            stmt.bindString(88, real_verify);
        }
 
        String improve_data = entity.getImprove_data();
        if (improve_data != null) {
            stmt.bindString(89, improve_data);
        }
 
        String set_pwd = entity.getSet_pwd();
        if (set_pwd != null) {
            stmt.bindString(90, set_pwd);
        }
 
        String favorited_status = entity.getFavorited_status();
        if (favorited_status != null) {
            stmt.bindString(91, favorited_status);
        }
 
        String is_light = entity.getIs_light();
        if (is_light != null) {
            stmt.bindString(92, is_light);
        }
 
        String boom_light_tag = entity.getBoom_light_tag();
        if (boom_light_tag != null) {
            stmt.bindString(93, boom_light_tag);
        }
 
        String face_num = entity.getFace_num();
        if (face_num != null) {
            stmt.bindString(94, face_num);
        }
 
        String light_icon = entity.getLight_icon();
        if (light_icon != null) {
            stmt.bindString(95, light_icon);
        }
 
        String marriage_icon = entity.getMarriage_icon();
        if (marriage_icon != null) {
            stmt.bindString(96, marriage_icon);
        }
 
        String stone_icon = entity.getStone_icon();
        if (stone_icon != null) {
            stmt.bindString(97, stone_icon);
        }
 
        String same_day_icon = entity.getSame_day_icon();
        if (same_day_icon != null) {
            stmt.bindString(98, same_day_icon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String avatar_large = entity.getAvatar_large();
        if (avatar_large != null) {
            stmt.bindString(6, avatar_large);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(7, nickname);
        }
 
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(8, remarkName);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }
 
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(10, age);
        }
 
        String isliveing = entity.getIsliveing();
        if (isliveing != null) {
            stmt.bindString(11, isliveing);
        }
 
        String playurl = entity.getPlayurl();
        if (playurl != null) {
            stmt.bindString(12, playurl);
        }
 
        String roomid = entity.getRoomid();
        if (roomid != null) {
            stmt.bindString(13, roomid);
        }
 
        String guildname = entity.getGuildname();
        if (guildname != null) {
            stmt.bindString(14, guildname);
        }
 
        String truenameverify = entity.getTruenameverify();
        if (truenameverify != null) {
            stmt.bindString(15, truenameverify);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(16, gender);
        }
 
        String signsound = entity.getSignsound();
        if (signsound != null) {
            stmt.bindString(17, signsound);
        }
 
        String signtext = entity.getSigntext();
        if (signtext != null) {
            stmt.bindString(18, signtext);
        }
 
        String signsoundstatus = entity.getSignsoundstatus();
        if (signsoundstatus != null) {
            stmt.bindString(19, signsoundstatus);
        }
 
        String charm = entity.getCharm();
        if (charm != null) {
            stmt.bindString(20, charm);
        }
 
        String followers = entity.getFollowers();
        if (followers != null) {
            stmt.bindString(21, followers);
        }
 
        String following = entity.getFollowing();
        if (following != null) {
            stmt.bindString(22, following);
        }
 
        String pictrues = entity.getPictrues();
        if (pictrues != null) {
            stmt.bindString(23, pictrues);
        }
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(24, distance);
        }
 
        String job = entity.getJob();
        if (job != null) {
            stmt.bindString(25, job);
        }
 
        String hobby = entity.getHobby();
        if (hobby != null) {
            stmt.bindString(26, hobby);
        }
 
        String gift_num = entity.getGift_num();
        if (gift_num != null) {
            stmt.bindString(27, gift_num);
        }
 
        String tuhao_value = entity.getTuhao_value();
        if (tuhao_value != null) {
            stmt.bindString(28, tuhao_value);
        }
 
        String tuhao_honor = entity.getTuhao_honor();
        if (tuhao_honor != null) {
            stmt.bindString(29, tuhao_honor);
        }
 
        String charm_honor = entity.getCharm_honor();
        if (charm_honor != null) {
            stmt.bindString(30, charm_honor);
        }
 
        String receive_pictrue = entity.getReceive_pictrue();
        if (receive_pictrue != null) {
            stmt.bindString(31, receive_pictrue);
        }
 
        String avatar_verify = entity.getAvatar_verify();
        if (avatar_verify != null) {
            stmt.bindString(32, avatar_verify);
        }
 
        String user_livecar = entity.getUser_livecar();
        if (user_livecar != null) {
            stmt.bindString(33, user_livecar);
        }
 
        String family = entity.getFamily();
        if (family != null) {
            stmt.bindString(34, family);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(35, height);
        }
 
        String education = entity.getEducation();
        if (education != null) {
            stmt.bindString(36, education);
        }
 
        String zhouxing = entity.getZhouxing();
        if (zhouxing != null) {
            stmt.bindString(37, zhouxing);
        }
 
        String isliver = entity.getIsliver();
        if (isliver != null) {
            stmt.bindString(38, isliver);
        }
 
        String xingguang = entity.getXingguang();
        if (xingguang != null) {
            stmt.bindString(39, xingguang);
        }
 
        String charminfo_url = entity.getCharminfo_url();
        if (charminfo_url != null) {
            stmt.bindString(40, charminfo_url);
        }
 
        String richinfo_url = entity.getRichinfo_url();
        if (richinfo_url != null) {
            stmt.bindString(41, richinfo_url);
        }
 
        String real_position = entity.getReal_position();
        if (real_position != null) {
            stmt.bindString(42, real_position);
        }
 
        String nobility_name = entity.getNobility_name();
        if (nobility_name != null) {
            stmt.bindString(43, nobility_name);
        }
 
        String img_info = entity.getImg_info();
        if (img_info != null) {
            stmt.bindString(44, img_info);
        }
 
        String nobility_level = entity.getNobility_level();
        if (nobility_level != null) {
            stmt.bindString(45, nobility_level);
        }
 
        String nobility_page = entity.getNobility_page();
        if (nobility_page != null) {
            stmt.bindString(46, nobility_page);
        }
 
        String message_tips_content = entity.getMessage_tips_content();
        if (message_tips_content != null) {
            stmt.bindString(47, message_tips_content);
        }
 
        String message_tips_image = entity.getMessage_tips_image();
        if (message_tips_image != null) {
            stmt.bindString(48, message_tips_image);
        }
 
        String message_tips_tag = entity.getMessage_tips_tag();
        if (message_tips_tag != null) {
            stmt.bindString(49, message_tips_tag);
        }
 
        String badge_invisible_status = entity.getBadge_invisible_status();
        if (badge_invisible_status != null) {
            stmt.bindString(50, badge_invisible_status);
        }
 
        String invisible_list = entity.getInvisible_list();
        if (invisible_list != null) {
            stmt.bindString(51, invisible_list);
        }
 
        String watch_angle = entity.getWatch_angle();
        if (watch_angle != null) {
            stmt.bindString(52, watch_angle);
        }
 
        String friendly_icon_show = entity.getFriendly_icon_show();
        if (friendly_icon_show != null) {
            stmt.bindString(53, friendly_icon_show);
        }
 
        String friendly_url = entity.getFriendly_url();
        if (friendly_url != null) {
            stmt.bindString(54, friendly_url);
        }
 
        String friendly = entity.getFriendly();
        if (friendly != null) {
            stmt.bindString(55, friendly);
        }
 
        String msglist_redheart_show = entity.getMsglist_redheart_show();
        if (msglist_redheart_show != null) {
            stmt.bindString(56, msglist_redheart_show);
        }
 
        String soundsign_praised = entity.getSoundsign_praised();
        if (soundsign_praised != null) {
            stmt.bindString(57, soundsign_praised);
        }
 
        String soundsignpraise = entity.getSoundsignpraise();
        if (soundsignpraise != null) {
            stmt.bindString(58, soundsignpraise);
        }
 
        String signsound_verify = entity.getSignsound_verify();
        if (signsound_verify != null) {
            stmt.bindString(59, signsound_verify);
        }
 
        String duration_verify = entity.getDuration_verify();
        if (duration_verify != null) {
            stmt.bindString(60, duration_verify);
        }
 
        String accost_timestamp = entity.getAccost_timestamp();
        if (accost_timestamp != null) {
            stmt.bindString(61, accost_timestamp);
        }
        stmt.bindLong(62, entity.getFrom_type());
 
        String signsoundtime = entity.getSignsoundtime();
        if (signsoundtime != null) {
            stmt.bindString(63, signsoundtime);
        }
 
        String msglist_friendly = entity.getMsglist_friendly();
        if (msglist_friendly != null) {
            stmt.bindString(64, msglist_friendly);
        }
 
        String remark_nearby = entity.getRemark_nearby();
        if (remark_nearby != null) {
            stmt.bindString(65, remark_nearby);
        }
 
        String crown = entity.getCrown();
        if (crown != null) {
            stmt.bindString(66, crown);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(67, location);
        }
 
        String registertime = entity.getRegistertime();
        if (registertime != null) {
            stmt.bindString(68, registertime);
        }
 
        String car_icon = entity.getCar_icon();
        if (car_icon != null) {
            stmt.bindString(69, car_icon);
        }
 
        String is_red_name_list = entity.getIs_red_name_list();
        if (is_red_name_list != null) {
            stmt.bindString(70, is_red_name_list);
        }
 
        String show_tree = entity.getShow_tree();
        if (show_tree != null) {
            stmt.bindString(71, show_tree);
        }
 
        String video_redpoint = entity.getVideo_redpoint();
        if (video_redpoint != null) {
            stmt.bindString(72, video_redpoint);
        }
 
        String msglist_hollow_show = entity.getMsglist_hollow_show();
        if (msglist_hollow_show != null) {
            stmt.bindString(73, msglist_hollow_show);
        }
 
        String isfollowed = entity.getIsfollowed();
        if (isfollowed != null) {
            stmt.bindString(74, isfollowed);
        }
 
        String love_crystal_icon = entity.getLove_crystal_icon();
        if (love_crystal_icon != null) {
            stmt.bindString(75, love_crystal_icon);
        }
 
        String love_looks_icon = entity.getLove_looks_icon();
        if (love_looks_icon != null) {
            stmt.bindString(76, love_looks_icon);
        }
 
        String medal_position = entity.getMedal_position();
        if (medal_position != null) {
            stmt.bindString(77, medal_position);
        }
 
        String vip = entity.getVip();
        if (vip != null) {
            stmt.bindString(78, vip);
        }
 
        String xq_status = entity.getXq_status();
        if (xq_status != null) {
            stmt.bindString(79, xq_status);
        }
 
        String animation = entity.getAnimation();
        if (animation != null) {
            stmt.bindString(80, animation);
        }
 
        String photos = entity.getPhotos();
        if (photos != null) {
            stmt.bindString(81, photos);
        }
 
        String is_red_name = entity.getIs_red_name();
        if (is_red_name != null) {
            stmt.bindString(82, is_red_name);
        }
 
        String user_desc = entity.getUser_desc();
        if (user_desc != null) {
            stmt.bindString(83, user_desc);
        }
 
        String remark_with_icon = entity.getRemark_with_icon();
        if (remark_with_icon != null) {
            stmt.bindString(84, remark_with_icon);
        }
 
        String signtext_prefix = entity.getSigntext_prefix();
        if (signtext_prefix != null) {
            stmt.bindString(85, signtext_prefix);
        }
 
        String login_desc = entity.getLogin_desc();
        if (login_desc != null) {
            stmt.bindString(86, login_desc);
        }
 
        String mobile_verify = entity.getMobile_verify();
        if (mobile_verify != null) {
            stmt.bindString(87, mobile_verify);
        }
 
        String real_verify = entity.getReal_verify();
        if (real_verify != null) {
            stmt.bindString(88, real_verify);
        }
 
        String improve_data = entity.getImprove_data();
        if (improve_data != null) {
            stmt.bindString(89, improve_data);
        }
 
        String set_pwd = entity.getSet_pwd();
        if (set_pwd != null) {
            stmt.bindString(90, set_pwd);
        }
 
        String favorited_status = entity.getFavorited_status();
        if (favorited_status != null) {
            stmt.bindString(91, favorited_status);
        }
 
        String is_light = entity.getIs_light();
        if (is_light != null) {
            stmt.bindString(92, is_light);
        }
 
        String boom_light_tag = entity.getBoom_light_tag();
        if (boom_light_tag != null) {
            stmt.bindString(93, boom_light_tag);
        }
 
        String face_num = entity.getFace_num();
        if (face_num != null) {
            stmt.bindString(94, face_num);
        }
 
        String light_icon = entity.getLight_icon();
        if (light_icon != null) {
            stmt.bindString(95, light_icon);
        }
 
        String marriage_icon = entity.getMarriage_icon();
        if (marriage_icon != null) {
            stmt.bindString(96, marriage_icon);
        }
 
        String stone_icon = entity.getStone_icon();
        if (stone_icon != null) {
            stmt.bindString(97, stone_icon);
        }
 
        String same_day_icon = entity.getSame_day_icon();
        if (same_day_icon != null) {
            stmt.bindString(98, same_day_icon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        UserEntity entity = new UserEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mobile
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar_large
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nickname
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // remarkName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // birthday
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // age
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // isliveing
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // playurl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // roomid
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // guildname
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // truenameverify
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // gender
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // signsound
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // signtext
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // signsoundstatus
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // charm
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // followers
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // following
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // pictrues
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // distance
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // job
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // hobby
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // gift_num
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // tuhao_value
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // tuhao_honor
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // charm_honor
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // receive_pictrue
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // avatar_verify
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // user_livecar
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // family
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // height
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // education
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // zhouxing
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // isliver
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // xingguang
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // charminfo_url
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // richinfo_url
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // real_position
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // nobility_name
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // img_info
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // nobility_level
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // nobility_page
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // message_tips_content
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // message_tips_image
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // message_tips_tag
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // badge_invisible_status
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // invisible_list
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // watch_angle
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // friendly_icon_show
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // friendly_url
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // friendly
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // msglist_redheart_show
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // soundsign_praised
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // soundsignpraise
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // signsound_verify
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // duration_verify
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // accost_timestamp
            cursor.getInt(offset + 61), // from_type
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // signsoundtime
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // msglist_friendly
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // remark_nearby
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // crown
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // location
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // registertime
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // car_icon
            cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // is_red_name_list
            cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // show_tree
            cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // video_redpoint
            cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72), // msglist_hollow_show
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // isfollowed
            cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74), // love_crystal_icon
            cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75), // love_looks_icon
            cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76), // medal_position
            cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77), // vip
            cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78), // xq_status
            cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79), // animation
            cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80), // photos
            cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81), // is_red_name
            cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82), // user_desc
            cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83), // remark_with_icon
            cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84), // signtext_prefix
            cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85), // login_desc
            cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86), // mobile_verify
            cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87), // real_verify
            cursor.isNull(offset + 88) ? null : cursor.getString(offset + 88), // improve_data
            cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89), // set_pwd
            cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90), // favorited_status
            cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91), // is_light
            cursor.isNull(offset + 92) ? null : cursor.getString(offset + 92), // boom_light_tag
            cursor.isNull(offset + 93) ? null : cursor.getString(offset + 93), // face_num
            cursor.isNull(offset + 94) ? null : cursor.getString(offset + 94), // light_icon
            cursor.isNull(offset + 95) ? null : cursor.getString(offset + 95), // marriage_icon
            cursor.isNull(offset + 96) ? null : cursor.getString(offset + 96), // stone_icon
            cursor.isNull(offset + 97) ? null : cursor.getString(offset + 97) // same_day_icon
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar_large(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNickname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemarkName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBirthday(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAge(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsliveing(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPlayurl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRoomid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGuildname(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTruenameverify(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGender(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSignsound(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSigntext(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSignsoundstatus(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCharm(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFollowers(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFollowing(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPictrues(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDistance(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setJob(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setHobby(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setGift_num(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTuhao_value(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setTuhao_honor(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setCharm_honor(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setReceive_pictrue(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setAvatar_verify(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setUser_livecar(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setFamily(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setHeight(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setEducation(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setZhouxing(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setIsliver(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setXingguang(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setCharminfo_url(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setRichinfo_url(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setReal_position(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setNobility_name(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setImg_info(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setNobility_level(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setNobility_page(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setMessage_tips_content(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setMessage_tips_image(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setMessage_tips_tag(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setBadge_invisible_status(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setInvisible_list(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setWatch_angle(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setFriendly_icon_show(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setFriendly_url(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setFriendly(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setMsglist_redheart_show(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setSoundsign_praised(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setSoundsignpraise(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setSignsound_verify(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setDuration_verify(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setAccost_timestamp(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setFrom_type(cursor.getInt(offset + 61));
        entity.setSignsoundtime(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setMsglist_friendly(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setRemark_nearby(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setCrown(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setLocation(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setRegistertime(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setCar_icon(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setIs_red_name_list(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setShow_tree(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setVideo_redpoint(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setMsglist_hollow_show(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setIsfollowed(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setLove_crystal_icon(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        entity.setLove_looks_icon(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        entity.setMedal_position(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
        entity.setVip(cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77));
        entity.setXq_status(cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78));
        entity.setAnimation(cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79));
        entity.setPhotos(cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80));
        entity.setIs_red_name(cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81));
        entity.setUser_desc(cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82));
        entity.setRemark_with_icon(cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83));
        entity.setSigntext_prefix(cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84));
        entity.setLogin_desc(cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85));
        entity.setMobile_verify(cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86));
        entity.setReal_verify(cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87));
        entity.setImprove_data(cursor.isNull(offset + 88) ? null : cursor.getString(offset + 88));
        entity.setSet_pwd(cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89));
        entity.setFavorited_status(cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90));
        entity.setIs_light(cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91));
        entity.setBoom_light_tag(cursor.isNull(offset + 92) ? null : cursor.getString(offset + 92));
        entity.setFace_num(cursor.isNull(offset + 93) ? null : cursor.getString(offset + 93));
        entity.setLight_icon(cursor.isNull(offset + 94) ? null : cursor.getString(offset + 94));
        entity.setMarriage_icon(cursor.isNull(offset + 95) ? null : cursor.getString(offset + 95));
        entity.setStone_icon(cursor.isNull(offset + 96) ? null : cursor.getString(offset + 96));
        entity.setSame_day_icon(cursor.isNull(offset + 97) ? null : cursor.getString(offset + 97));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
