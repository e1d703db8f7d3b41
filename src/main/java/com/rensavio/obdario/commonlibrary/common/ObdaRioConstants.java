/*
 * Holds app-wide constants shared across modules: paging sizes, string flags, file paths under the
 * configured base directory, JSON templates for the default greeting gifts, and nested interfaces
 * that group keys for server fields, scenes, SVGA assets, H5 pages and stored preferences. Almost
 * every value is a compile-time constant that the compiler inlines at each use. The exceptions are
 * the path fields, filled when this class initializes from MSConfig; the H5Cfg URLs, built when
 * that interface initializes; and getSdFilePath, which caches the parent of the root directory
 * once RensaVioConfig.mContext is available.
 */
package com.rensavio.obdario.commonlibrary.common;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;

import java.io.File;

/**
 * 通用常量
 *
 */

public final class ObdaRioConstants {

    /**
     * JSON template for one default greeting gift, with three top-level objects: gift_info, dialog
     * and msg_info. Every value is a string, numbers included, so a parser must read id, price and
     * friendly as text before converting them. desc carries a literal {friendly} placeholder, and
     * friendly is 0.1 in the same object. Slashes in the image URL are written as \\/ in Java
     * source, which leaves \/ in the string; that is a valid JSON escape for a plain slash.
     */
    public static final String ACCOST_GIFT = "{\"gift_info\":{\"id\":\"194\",\"type\":\"64\",\"image\":\"http:\\/\\/img.example\\/vhuaboss\\/product\\/201508\\/1439982914\u7206\u7c73\u82b1.png\",\"jifen\":\"0\",\"price\":\"1\",\"name\":\"\u7206\u7c73\u82b1\",\"multi\":\"0\",\"anim_type\":\"0\",\"new\":\"0\",\"desc\":\"(\u4eb2\u5bc6\u5ea6+{friendly}\u2103)\",\"user_list\":\"\",\"platform\":\"\",\"version_min\":\"\",\"version_max\":\"\",\"friendly\":\"0.1\",\"is_new\":\"0\",\"func\":\"0\",\"motion_accost\":\"1\"},\"dialog\":{\"title\":\"\u4e0d\u4ec5\u80fd\u770b\uff0c\u8fd8\u80fd\u5fc3\u52a8\",\"content\":\"\",\"gold\":\"0\"},\"msg_info\":{\"id\":\"15\",\"content\":\"\u4f60\u597d\"}}";
    /**
     * JSON array of five gift objects shaped like ACCOST_GIFT; its first element repeats
     * ACCOST_GIFT exactly, and the other four differ in gift_info id (200, 1749, 2291, 2345),
     * image and name. All five share the same dialog and the same msg_info with id 15. ACCOST_GIFT
     * and this list are separate literals, so a change to the gift with id 194 has to be made in
     * both to keep them in step.
     */
    public static final String ACCOST_GIFT_LIST = "[{\"gift_info\":{\"id\":\"194\",\"type\":\"64\",\"image\":\"http:\\/\\/img.example\\/vhuaboss\\/product\\/201508\\/1439982914\u7206\u7c73\u82b1.png\",\"jifen\":\"0\",\"price\":\"1\",\"name\":\"\u7206\u7c73\u82b1\",\"multi\":\"0\",\"anim_type\":\"0\",\"new\":\"0\",\"desc\":\"(\u4eb2\u5bc6\u5ea6+{friendly}\u2103)\",\"user_list\":\"\",\"platform\":\"\",\"version_min\":\"\",\"version_max\":\"\",\"friendly\":\"0.1\",\"is_new\":\"0\",\"func\":\"0\",\"motion_accost\":\"1\"},\"dialog\":{\"title\":\"\u4e0d\u4ec5\u80fd\u770b\uff0c\u8fd8\u80fd\u5fc3\u52a8\",\"content\":\"\",\"gold\":\"0\"},\"msg_info\":{\"id\":\"15\",\"content\":\"\u4f60\u597d\"}},{\"gift_info\":{\"id\":\"200\",\"type\":\"64\",\"image\":\"http:\\/\\/img.example\\/vhuaboss\\/product\\/201508\\/1439983124\u82b1\u5343\u53e4\u7cd6\u5b9d.png\",\"jifen\":\"0\",\"price\":\"1\",\"name\":\"\u82b1\u5343\u9aa8\u7cd6\u5b9d\",\"multi\":\"0\",\"anim_type\":\"0\",\"new\":\"0\",\"desc\":\"(\u4eb2\u5bc6\u5ea6+{friendly}\u2103)\",\"user_list\":\"\",\"platform\":\"\",\"version_min\":\"\",\"version_max\":\"\",\"friendly\":\"0.1\",\"is_new\":\"0\",\"func\":\"0\",\"motion_accost\":\"1\"},\"dialog\":{\"title\":\"\u4e0d\u4ec5\u80fd\u770b\uff0c\u8fd8\u80fd\u5fc3\u52a8\",\"content\":\"\",\"gold\":\"0\"},\"msg_info\":{\"id\":\"15\",\"content\":\"\u4f60\u597d\"}},{\"gift_info\":{\"id\":\"1749\",\"type\":\"64\",\"image\":\"http:\\/\\/img.example\\/vhuaboss\\/product\\/201709\\/15054606484-4.png\",\"jifen\":\"0\",\"price\":\"1\",\"name\":\"\u597d\u7f8e\u54e6\",\"multi\":\"0\",\"anim_type\":\"0\",\"new\":\"0\",\"desc\":\"(\u4eb2\u5bc6\u5ea6+{friendly}\u2103)\",\"user_list\":\"\",\"platform\":\"\",\"version_min\":\"\",\"version_max\":\"\",\"friendly\":\"0.1\",\"is_new\":\"0\",\"func\":\"0\",\"motion_accost\":\"1\"},\"dialog\":{\"title\":\"\u4e0d\u4ec5\u80fd\u770b\uff0c\u8fd8\u80fd\u5fc3\u52a8\",\"content\":\"\",\"gold\":\"0\"},\"msg_info\":{\"id\":\"15\",\"content\":\"\u4f60\u597d\"}},{\"gift_info\":{\"id\":\"2291\",\"type\":\"64\",\"image\":\"http:\\/\\/img.example\\/vhuaboss\\/product\\/201805\\/1526525024gift_yzz.png\",\"jifen\":\"0\",\"price\":\"1\",\"name\":\"\u6930\u6c41\",\"multi\":\"0\",\"anim_type\":\"0\",\"new\":\"0\",\"desc\":\"(\u4eb2\u5bc6\u5ea6+{friendly}\u2103)\",\"user_list\":\"\",\"platform\":\"\",\"version_min\":\"\",\"version_max\":\"\",\"friendly\":\"0.1\",\"is_new\":\"0\",\"func\":\"0\",\"motion_accost\":\"1\"},\"dialog\":{\"title\":\"\u4e0d\u4ec5\u80fd\u770b\uff0c\u8fd8\u80fd\u5fc3\u52a8\",\"content\":\"\",\"gold\":\"0\"},\"msg_info\":{\"id\":\"15\",\"content\":\"\u4f60\u597d\"}},{\"gift_info\":{\"id\":\"2345\",\"type\":\"64\",\"image\":\"http:\\/\\/img.example\\/vhuaboss\\/product\\/201806\\/15284376753.27-1.png\",\"jifen\":\"0\",\"price\":\"1\",\"name\":\"\u771f\u7231\u73ab\u7470\",\"multi\":\"0\",\"anim_type\":\"0\",\"new\":\"0\",\"desc\":\"(\u4eb2\u5bc6\u5ea6+{friendly}\u2103)\",\"user_list\":\"\",\"platform\":\"\",\"version_min\":\"\",\"version_max\":\"\",\"friendly\":\"0.1\",\"is_new\":\"0\",\"func\":\"0\",\"motion_accost\":\"1\"},\"dialog\":{\"title\":\"\u4e0d\u4ec5\u80fd\u770b\uff0c\u8fd8\u80fd\u5fc3\u52a8\",\"content\":\"\",\"gold\":\"0\"},\"msg_info\":{\"id\":\"15\",\"content\":\"\u4f60\u597d\"}}]";

    /**
     * Page size of 50 for content-heavy pages, against 20 for PAGE_LIMITE and MSG_LIMIT; these are
     * independent literals, so changing one does not move the others.
     */
    public static final int PAGE_MSF_LIMITE = 50; //内容较多的页面每页条数
    public static final int PAGE_LIMITE     = 20;

    public static final boolean AVATAR_IS_CIRCLE = false;
    public static final long CALL_ANSWER_DELAY = 2000L;
    public static final long CALL_HANGUP_DELAY = 1500L;
    public static final int DEFAULT_FINISH = 100;
    /**
     * FLAG_ZERO through FLAG_FOUR hold the strings 0 to 4, the same strings as the XQ_STATE codes,
     * so equals between a FLAG_ value and an XQ_STATE value with the same digit is true.
     */
    public static final String FLAG_FOUR = "4";
    public static final String FLAG_NEGATIVE_ONE = "-1";
    public static final String FLAG_ONE = "1";
    public static final String FLAG_THREE = "3";
    public static final String FLAG_TWO = "2";
    /**
     * FLAG_UN_SET and FLAG_NEGATIVE_ONE hold the same string -1, so a comparison with equals
     * cannot tell them apart; UN_SET is the int form of the same value.
     */
    public static final String FLAG_UN_SET = "-1";
    public static final String FLAG_ZERO = "0";
    /**
     * Charset name in the form accepted by java.nio.charset.Charset.forName.
     */
    public static final String GB18030 = "GB18030";
    public static final String HTTP = "https://";
    public static final int MSG_LIMIT = 20;
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    public static final long ONE_DAY = 86400000L;
    /**
     * Two request codes with different values, 9911 and 9922, so a result can be matched to its
     * request by code alone.
     */
    public static final int REQ_CODE_GRANTED = 9911;
    public static final int REQ_LOCAL_GRANTED = 9922;
    /**
     * Backing cache for getSdFilePath. It stays null until that method finds both a context and a
     * root directory that has a parent.
     */
    private static String SD_FILE_PATH;
    public static final String SUCCESS = "success";
    public static final int UN_SET = -1;
    public static final long VIDEO_BACK_SMALL_TIME = 2000L;
    /**
     * Read once, during class initialization, from MSConfig. The first access to any non-constant
     * member of this class therefore runs MSConfig.getInstance(), while reading a compile-time
     * constant such as PAGE_LIMITE is inlined and does not. The path fields below must stay
     * declared after this one: a qualified forward reference to FILE_PATH would read null and
     * produce "null/dynampic".
     */
    public static final String FILE_PATH = MSConfig.getInstance().getBaseFilePath();
    /**
     * DYNAMIC and AUTHENTICITY_IMAGE are not final and can be reassigned at run time.
     * DYNAMIC_IMAGE and DYNAMIC_VIDEO are built from FILE_PATH rather than from DYNAMIC, so
     * reassigning DYNAMIC leaves them unchanged. With FILE_PATH /base, DYNAMIC_IMAGE is
     * /base/dynampic/images.
     */
    public static String DYNAMIC = ObdaRioConstants.FILE_PATH + "/dynampic";
    public static String AUTHENTICITY_IMAGE = ObdaRioConstants.FILE_PATH + "/authenticity";
    public static final String DYNAMIC_IMAGE = ObdaRioConstants.FILE_PATH + "/dynampic/images";
    public static final String DYNAMIC_VIDEO = ObdaRioConstants.FILE_PATH + "/dynampic/video";

    // 根目录的上级目录路径，首次调用时计算并缓存
    public static String getSdFilePath() {
        // While the cached value is null, every call tries again. A call made before
        // RensaVioConfig.mContext is set returns null, and a later call can still fill the cache.
        // Once set, the value is never recomputed, even if the root directory changes.
        if (SD_FILE_PATH == null && RensaVioConfig.mContext != null) {
            // Takes the root directory and steps up one level, so a root of /a/b yields /a. A null
            // root, or a root with no parent, leaves the cache null and the method returns null.
            File file = MSConfig.getInstance().getRootDir();
            if (file != null) {
                file = file.getParentFile();
                if (file != null) {
                    SD_FILE_PATH = file.getAbsolutePath();
                }
            }
        }
        return SD_FILE_PATH;
    }

    /**
     * The nested interfaces below serve only as constant groups: each of their fields is
     * implicitly public static final, and string literals are inlined wherever they are used.
     */
    public interface AppHost {
        String HOST_HUIHUI = "app.example";
        String HOST_REGISTER = "register";
    }

    /**
     * Open and closed status labels for the camera ("camera on" and "camera off"); MICRO_DESC and
     * LOUDSPEAKER_DESC below follow the same pair layout for the microphone and the speaker.
     */
    public interface CAMERA_OPEN_CLOSE{
        String CAMERA_OPEN  = "摄像头已开";
        String CAMERA_CLOSE = "摄像头已关";
    }

    public interface MICRO_DESC{
        String MICRO_OPEN  = "麦克风已开";
        String MICRO_CLOSE = "麦克风已关";
    }

    public interface LOUDSPEAKER_DESC{
        String LOUDSPEAKER_OPEN  = "扬声器已开";
        String LOUDSPEAKER_CLOSE = "扬声器已关";
    }

    /**
     * Display labels for match states. Four of them line up by name with the codes in XQ_STATE:
     * NORMAL with 0, WAITING with 1, BLING_DATAING with 2 and TALK with 3. NORMAL_ACCOST and
     * SUPER_LIKE have no code, and AUDIT_MODE has no label. This class holds no mapping between
     * the two groups, so callers must pair them.
     */
    public interface XQ_STATE_DESC {
        String BLING_DATAING = "相亲中";
        String NORMAL = "相亲";
        String NORMAL_ACCOST = "打招呼";
        String SUPER_LIKE = "爆灯";
        String TALK = "聊天";
        String WAITING = "待同意";
    }

    /**
     * State codes held as the strings 0 to 4; compare them with equals rather than ==, because
     * strings built at run time are separate objects from these literals.
     */
    public interface XQ_STATE {
        String AUDIT_MODE = "4";
        String STATE_BLING_DATAING = "2";
        String STATE_NORMAL = "0";
        String STATE_TALK = "3";
        String STATE_WAITING = "1";
    }

    public interface MESSAGE_TIPS{

        String TYPE_CALL = "call";
        String TYPE_GIFT = "gift";
    }
    /**
     * Menu keys for profile sections. BASI_INFO (basi_info) and BASIC_INFO (basic_info) are
     * different values, so the one-letter difference matters in every lookup.
     */
    public interface INFO_MENU_KEY{
        String BASIC_INFO       = "basic_info";          //基本资料
        String MY_TAG           = "my_tag";              //我的标签
        String ABOUT_ME         = "about_me";
        String BLOG             = "blog";
        String PHOTO            = "photo";               //相册
        String AVATAR           = "avatar";              //头像
        String SIGNSOUND        = "signsound";           //用户语音签名

        String BASI_INFO        = "basi_info";           //基本习惯
        String LABEL            = "label";               //心动标签
        String INTRODUCE_MYSELF = "introduce_myself";    //自我介绍
        String MORE_INFO        = "more_info";           //更多资料

        String SELECTION_SPOUSE = "selection_spouse";    //择偶要求
        String AUTHENTICATION   = "authentication";      //认证信息
    }

    /**
     * Field keys for basic profile items; six values carry an ext_ prefix, and the other six do
     * not.
     */
    public interface BASI_INFO_KEY{
        String ID               = "id";
        String AGE              = "age";
        String JOB              = "job";
        String REAL_POSITION    = "real_position";
        String WEIGHT           = "height";
        String EDUCATION        = "education";
        String EXT_DRINK        = "ext_drink";
        String EXT_MARRIAGE     = "ext_marriage";
        String EXT_MARITAL      = "ext_marital";
        String EXT_INCOME       = "ext_income";
        String EXT_CHILDREN     = "ext_children";
        String EXT_SMOKE        = "ext_smoke";
    }

    /**
     * Request parameter names for two kinds of credit. The names do not match the values (SOY
     * holds goldcoin, ROSE holds jifen), so use the constants rather than deriving a value from a
     * name; jifen also appears as a field in the gift JSON above.
     */
    public interface CREDIT_PARAMS {
        String SOY  = "goldcoin";
        String ROSE = "jifen";
    }

    public interface INFO_INTRODUCE_TYPE{

        String EMOTION    = "emotion";   //情感观
        String LOVE       = "love";      //爱情观
        String FAMILY     = "family";    //家庭观
        String LIFE       = "life";      //人生观
        String INTRODUCE  = "introduce"; //自我介绍
    }


    /**
     * Operation keys for a profile's action menu: four share targets, then block, report, follow,
     * unfollow and remark. WECHAT_SHARE and QQ_SHARE hold bare names (wechat, qq), while the other
     * two share keys end in _share.
     */
    public interface INFO_OPERATION_TYPE{
        String WECHAT_SHARE      = "wechat";      //微信分享
        String PYQ_SHARE         = "pyq_share";   //朋友圈分享
        String QQ_SHARE          = "qq";          //qq好友
        String QQ_ZONE_SHARE     = "qq_zone_share";      //qq空间
        String SHIELD            = "shield";      //屏蔽
        String REPORT            = "report";      //举报
        String FOCUS             = "focus";       //关注
        String CANCEL_FOCUS      = "cancel_focus"; //取消关注
        String REMARK            = "remark";      //备注
    }

    /**
     * Verification item keys. EDUCATION and JOB hold the same strings as the keys in
     * BASI_INFO_KEY, and AVATAR the same as in INFO_MENU_KEY, so a map keyed by these strings
     * would merge them.
     */
    public interface INFO_AUTH_TYPE{
        String HOUSE             = "house"; //房产
        String CAR               = "car";   //车产
        String INCOME            = "income";//月收入
        String EDUCATION         = "education";//学历
        String AVATAR            = "avatar"; //头像
        String JOB               = "job";//工作情况
    }

    public interface ME_MENU_TYPE{
        String TYPE_BEAUTY       = "beauty";
    }

    /**
     * Held as the int 999, unlike the string codes in most groups here.
     */
    public interface NETWORK_STATE_CODE{
        int INVITE_CODE = 999;
    }

    // 首页列表展示形式
    public interface HOME_SWITCH {
        /**展示形式：card*/
        String HOME_CARD         = "card";
        /**展示形式：list*/
        String HOME_LIST         = "list";
    }

    /**
     * Relative file names of SVGA assets. Three sit in subfolders (accost/ twice, boom_light/
     * once) and the rest at the top level, so moving a file means changing its path here.
     */
    public interface SVGALocalKey {
        String CARD_ACCOST_SVGA = "card_icon_hi.svga";
        String SOUND_TRANSLATE_LOADING_BLACK = "sound_loading_black.svga";
        String ACCOST_GUIDE_SVGA = "accost/accost_guide.svga";
        String ACCOST_GUIDE_LOOP_SVGA = "accost/accost_guide_loop.svga";
        String CHAT_CHAT_TEXT_READ = "chat_text_read.svga";
        String CARD_SOUND_SVGA = "voice_signature_play.svga";
        // 爆灯的SVGA
        String BOOM_LIGHT_SVGA = "boom_light/boom_light.svga";
        // 亲密度进度动画
        String INTIMACY_PROGRESS_ANIMATE = "intimacy_progress_animate.svga";
    }

    /**
     * 本地消息类型
     */
    public interface LocalMessageType {
        /**
         * Local message type tags. AV_CALL_TIME is AV_CALL followed by _time, so a prefix test
         * such as startsWith(AV_CALL) matches both.
         */
        String AV_CALL = "av_call";
        String AV_CALL_TIME = "av_call_time";
    }

    /**
     * 外部资源文件的key
     */
    public interface ResourceKey {
        /**
         * Keys for external resource files: the default call ringtone, the light effect, the
         * fireworks variant of that effect, and two match sounds.
         */
        String CALL_RING_MUSIC = "call_ring_music"; // 呼叫默认铃声
        String LIGHT = "light"; // 点亮灯光
        String FIREWORKS = "fireworks"; // 点亮灯光-烟花
        String MATCH_BG_VOICE = "match_bg_voice";
        String MATCH_TIPS_VOICE = "match_tips_voice";
    }

    /**
     * Keys for sections of user data. USERINFO holds userinfo, the same string as
     * GIFT_LIST_COMEFROM.USERINFO and ACCOST_SCENE.USERINFO, so the group in use, not the value,
     * gives the meaning.
     */
    public interface UserServerDataKey {
        // 个人信息
        String USERINFO = "userinfo";
        // 基本信息
        String BASIC_INFO = "basic_info";
        // 认证信息
        String CERTIFICATION_INFO = "certification_info";
        // 基本信息列表
        String USER_BASIC_LIST = "user_basic_list";
        // 礼物墙对应的list
        String GIFTWALL_GIFTLIST = "giftwall_giftlist";
        // 勋章
        String MEDAL = "medal";
        // 勋章列表
        String MEDAL_LIST = "medal_list";
    }

    /**
     * Keys for SVGA effects. NOBLE_ENTRANCE_LEVEL_ and NOBLE_LEVEL_ end in an underscore, so a
     * suffix appended to either stays separated, for example noble_level_ + "3" gives
     * noble_level_3.
     */
    public interface SvgaKey{
        // 天使等级
        String ANGEL_LABEL_LEVEL = "angel_label_level";
        // 贵族入场等级
        String NOBLE_ENTRANCE_LEVEL_ = "noble_entrance_level_";

        String NOBLE_LEVEL_ = "noble_level_";
        // 守护
        String SHOUHU = "shouhu";
        // 聊天的活动入口
        String CHAT_BALL = "chat_ball";

        String MAIN_SUPER_LIKE = "main_super_like";

        String LUCKY_CAMERA = "lucky_camera";
        // 勋章能量的特效
        String MEDAL_ENERGY = "medal_energy";
        // 勋章左、右边的光效
        String MEDAL_LIGHT_LEFT = "medal_light_left";
        String MEDAL_LIGHT_RIGHT = "medal_light_right";

        String MEDAL_FRAME_SVGA = "medal_frame_svga";
        String MEDAL_TITLE_BG_LIGHT = "medal_title_bg_light";
        String MEDAL_TITLE_SVGA_CIRCULAR = "medal_title_svga_circular";
        // 聊天亲密度
        String CHAT_INTIMACY = "chat_intimacy";

        String RING_GET = "ring_get";
    }

    /**
     * Pay mode values. PAY_MODEE_WECHAT holds wxpay, not wechat, so it differs from
     * INFO_OPERATION_TYPE.WECHAT_SHARE even though both refer to the same service by name.
     */
    public interface PAYTYPE{
        String PAY_MODEE_ALIPAY = "alipay"; // 支付宝
        String PAY_MODEE_WECHAT = "wxpay"; // 微信
    }

    public interface GIFT_LIST_COMEFROM{
        String LIVE     = "live";
        String VIDEO     = "video";
        String CHATROOM = "chatroom";
        String USERINFO = "userinfo"; // 用户详情
    }

    /**
     * Greeting scene tags. NEARLIST holds nearlist here, in RECOMMEND_SCENE and in
     * USERINFO_COMEFROM, so a received value alone cannot show which group produced it.
     */
    public interface ACCOST_SCENE {
        String RECOMMEND = "recommend";  // APP首页
        String NEARLIST  = "nearlist";   // 附近列表
        String USERINFO  = "userinfo";   // 用户详情页
        String BLOG      = "blog";       // 动态详情页
    }

    public interface RECOMMEND_SCENE {
        String NEARLIST  = "nearlist";
        String MSGLIST   = "msglist";
        String CMD       = "cmd";
    }

    /**
     * Tab keys with their display titles: BLOG pairs with BLOG_TITLE ("daily") and INFO with
     * INFO_TITLE ("profile").
     */
    public interface TAB_TYPE {
        String BLOG = "blog";
        String INFO = "info";
        String BLOG_TITLE = "日常";
        String INFO_TITLE = "资料";
    }

    public interface SHARE_FROM {
        String FAMILY = "family";
        String STORY = "story";
    }

    /**
     * Origin tags for this group. FAMILY and LIVE hold the same strings as SHARE_FROM.FAMILY and
     * USERINFO_COMEFROM.LIVE.
     */
    public interface PUTPACKETS_COMEFROM{
        String FAMILY   = "family";
        String CHAT     = "chat";
        String ROOM     = "room";
        String LIVE     = "live";
    }

    /**
     * Ten origin tags for opening a user profile. HEART_LSIT holds likelist, so a search by value
     * has to use that string.
     */
    public interface USERINFO_COMEFROM{

        String NEARLIST      = "nearlist";
        String MY_VISITOR    = "my_visitor";
        String LIVE          = "live";
        String BLOG          = "blog";
        String ROOM          = "room";
        String MESSAGE       = "message";
        String XMS_8000       = "xms_8000";
        String STORY          = "story";
        String HEART_LSIT     = "likelist";
        String AIRDROP_DETAIL = "airdrop_detail";
    }

    // 聊天室
    public interface ChatRoomType {

        /**
         * String codes and int codes pair by name: MY_FAMILY with 0, OFFICIAL_ROOM (value chat)
         * with 1, MY_ROOM with 2. MY_FAMILY_RECENT and the two hall values below have no int code,
         * so a conversion from string to int must handle them separately.
         */
        String MY_FAMILY   = "myfamily";
        String MY_FAMILY_RECENT   = "visitfamily";
        String MY_ROOM     = "myroom";
        String OFFICIAL_ROOM  = "chat";
        int    MY_FAMILY_INT     = 0;
        int    OFFICIAL_ROOM_INT = 1;
        int    MY_ROOM_INT       = 2;

        /**
         * Hall values for official rooms, hall and myhall; neither has an int counterpart above.
         */
        String OFFICIAL_ROOM_HALL = "hall";
        String OFFICIAL_ROOM_MY_HALL = "myhall";
    }

    /** 频道号 **/
    public interface MsChannel{
        /**
         * Channel number held as the string 90017; compare it with equals.
         */
        String CHANNEL_HUAWEI = "90017"; // 华为渠道号
    }

    // 特殊用户id
    public interface ObdarioId{
        //uid一万
        long const_10000 = 10000L;
        //系统通知
        String ACTION_NOTIFICATION = "9000";
        //客服
        String CustomerService = "8000";
        //相亲服务
        String KXQ_SERVICE = "8888";
        /**
         * A database file name kept among the special ids. It is not an id itself, and of the ids
         * in this group only const_10000 is a long; the others are strings.
         */
        String HUIHUI_COMMON_DATABASE_NAME = "huihui_common_database_id_users.db";
    }

    // 跳转的AC
    public interface ActivityPath {
        /**
         * Fully qualified activity class names held as plain strings, so renaming or moving one of
         * these classes is not caught by the compiler and must be repeated here.
         */
        String NewChatActivity = "com.obdario.chat.activity.NewChatActivity";
        String ChatRoomChatActivity = "com.obdario.chatroom.activity.ChatRoomChatActivity";
        String ExpressManagerActivity = "com.obdario.express.activity.ExpressManagerActivity";
    }

    // H5地址
    public interface H5Cfg {

        /**
         * Interface fields that are not compile-time constants are computed once, when H5Cfg is
         * first initialized, each by its own call to CommUtils.getObdario520RealmName(). If the
         * realm name changes later, these URLs do not follow it.
         */
        String HUAWEI  = "https://m." + CommUtils.getObdario520RealmName() + "/help/huawei";
        String OPPO    = "https://m." + CommUtils.getObdario520RealmName() + "/help/oppo";
        String VIVO    = "https://m." + CommUtils.getObdario520RealmName() + "/help/vivo";
        String MEITU   = "https://m." + CommUtils.getObdario520RealmName() + "/help/meitu";
        String XIAOMI  = "https://m." + CommUtils.getObdario520RealmName() + "/help/xiaomi";
        String MEIZU   = "https://m." + CommUtils.getObdario520RealmName() + "/help/meizu";
        String UNIVERSAL_MODELSPO   = "https://m." + CommUtils.getObdario520RealmName() + "/help/universal_models";

        // 账号申诉
        String ACCOUNT_APPEAL = "https://m." + CommUtils.getObdario520RealmName() + "/activity/2021/appeal/index.php";

        //学历认证帮助地址
        String GET_EDU_CODE = "http://m." + CommUtils.getObdario520RealmName() + "/help/ad_authen/";
    }

    /**
     * Int codes for where a video is played from: 0 for a blog post, 1 for the love-history view.
     */
    public interface PlayVideoFrom {
        int BLOG = 0; // 动态

        int LOVEHISTORY = 1; // 爱情轨迹
    }

    public interface RefreshBannerType {

        String NEWS_LIST = "news_list";
    }

    /**
     * Open is 1 and close is 2. There is no 0 value, so a string equal to FLAG_ZERO matches
     * neither.
     */
    public interface QuickOpenType {

        String OPEN   = "1";
        String CLOSE  = "2";
    }

    public interface ChatDetailFromType {

        /**
         * Int codes for how a chat detail page was entered: 0 is the default, and 1 and 2 separate
         * match messages sent by a user from those sent by the system.
         */
        int TYPE_DEFAULT          = 0;  // 默认
        int TYPE_MATCH_MSG_USER   = 1;  // 匹配消息，用户
        int TYPE_MATCH_MSG_SYSTEM = 2;  // 匹配消息，系统
    }
    /**
     * Key prefixes for each feature area. common_ equals ConfigSPKey.Prefix, so a key built from
     * either prefix comes out the same.
     */
    public interface ConfigPrefix {
        String common_ = "common_";
        String chat_ = "chat_";
        String family_ = "family_";
        String dynamic_ = "dynamic_";
        String gift_ = "gift_";
        String nearby_ = "nearby_";
        String web_ = "web_";
        String ad_ = "ad_";
        String pay_ = "pay_";
    }


    public interface ConfigSPKey {

        /**
         * Prefix is a compile-time constant, so each Prefix + literal below is folded into a
         * single constant string; for example, KEY_LOGIN_USER_ID becomes common_key_login_user_id
         * and is inlined at each use.
         */
        String Prefix = "common_";

        /**
         * Not every key here carries the prefix. This one, KEY_FILTER_FLAG, KEY_CLICK_CHAT_MESSAGE
         * and several others are bare, so adding Prefix to one of them by hand would produce a
         * different key.
         */
        String KEY_VOIP_CLICKED      = "voip_clicked";

        // 公共部分
        String KEY_LOGIN_USER_ID = Prefix + "key_login_user_id"; // 获取token请求的用户id
        String KEY_LOGIN_USER_TOKEN = Prefix + "key_login_user_token";//用户token
        String KEY_LOGIN_USERNAME = Prefix + "key_login_username"; // 登录用户名
        String KEY_LOGIN_CONFIG = Prefix + "key_login_config"; // 登录配置信息

        String KEY_LONGITUDE = Prefix+ "key_longitude";
        String KEY_LATITUDE  = Prefix+ "key_latitude";

        /**
         * KEY_ARCH and KEY_ARM keep upper-case suffixes, giving common_KEY_ARCH and
         * common_KEY_ARM; case matters in key lookups.
         */
        String KEY_ARCH                           = Prefix+ "KEY_ARCH"; // cpu指令集类型
        String KEY_ARM                            = Prefix+ "KEY_ARM";

        String KEY_TITLE_FEEDBACK                 = Prefix+ "key_title_feedback";
        String KEY_CALLBACK_REDIRECT              = Prefix+"key_callback_redirect"; // 回调地址
        String KEY_LIVE_NOTICE                    = Prefix+"key_live_notice"; // 直播间公告
        String KEY_SEND_READ_MESSAGE              = Prefix+"key_send_read_message"; // 是否发送过已读消息
        String KEY_HUAWEI_LOCATION_PERMISSON_TIME = Prefix+"key_huawei_location_permisson_time";
        String KEY_NEW_HUAWEI_LOCATION_PERMISSON_TIME = Prefix+"key_huawei_new_location_permisson_time";//获取huawei位置权限时间
        String KEY_CITY                           = Prefix+"key_city"; // city
        String KEY_SHOW_AGREEMENT_DIALOG_IN_MAIN  = Prefix+"KEY_SHOW_AGREEMENT_DIALOG_IN_MAIN"; //进入首页之前 显示隐私协议弹窗
        String KEY_SHOW_BACKGROUND_START          = Prefix+"KEY_SHOW_BACKGROUND_START";
        String KEY_LOCATION_APPLY_POPUP           = Prefix+"location_apply_popup"; //提示用户授予定位权限
        String KEY_LOCATION_OPEN_CLOSE            = Prefix+"key_location_open_close";
        String KEY_NOTIFICATION_OPEN_CLOSE        = Prefix+"key_notification_open_close"; //是否开启推送通知
        String KEY_CUSTOM_NOTIFICATION_OPEN       = Prefix+"KEY_CUSTOM_NOTIFICATION_OPEN"; //是否打开自定义通知
        String KEY_VIDEO_COMPRESS_TYPE_CHAT       = Prefix+"KEY_VIDEO_COMPRESS_TYPE_CHAT"; // 视频压缩方式
        /**
         * Ends in an underscore, like the other keys in this group whose names end in one, so any
         * suffix appended keeps a separator, for example common_KEY_INIT_VERSION_ + "5" gives
         * common_KEY_INIT_VERSION_5.
         */
        String KEY_INIT_VERSION_                  = Prefix+"KEY_INIT_VERSION_";
        String KEY_FILTER_FLAG                    = "key_filter_flag";
        String KEY_IS_FIRST_INIT                  = Prefix+"KEY_IS_FIRST_INIT"; // 是否第一次进入应用
        String KEY_TASK_BACKGROUND_START_OPEN_CLOSE = Prefix+"key_task_background_start_open_close"; //获取后台弹出界面开关
        String KEY_TASK_RECORD_AUDIO_OPEN_CLOSE  = Prefix+"key_task_record_audio_open_close"; //获取录音权限开关
        String KEY_TASK_CAMERA_OPEN_CLOSE        = Prefix+"key_task_camera_open_close"; //获取摄像头权限开关
        String KEY_TASK_LOCATION_OPEN_CLOSE      = Prefix+"key_task_location_open_close"; //获取定位权限开关
        String KEY_LOCATION_SHOW_DIALOG_TIME     = Prefix+"key_location_show_dialog_time"; //定位权限弹框显示时间
        String KEY_TASK_BIG_FONT_SCALE           = Prefix+"key_task_big_font_scale"; //获取字体大小是否超出范围
        String KEY_TASK_BIG_SYSTEM_SCALE         = Prefix+"key_task_big_system_scale"; //获取手机默认系统大小是否超出范围
        String KEY_DOWNLOAD_DELAY = Prefix+"KEY_DOWNLOAD_DELAY"; // 获取下载延迟
        String KEY_USERVERIFY_MODEL = Prefix+"userverify_model";
        String KEY_VIDEO_MODEL_TYPE_CHAT          = "KEY_VIDEO_MODEL_TYPE_CHAT"; // 拍摄视频
        /**
         * KEY_IS_SEARCH_ and KEY_SHOWEDUPLOADCOMMONPICDIALOG_ end in an underscore but, unlike
         * most such keys here, have no common_ prefix.
         */
        String KEY_IS_SEARCH_                     = "key_is_search_"; // 消息搜索开关是否开启
        String KEY_SHOWEDUPLOADCOMMONPICDIALOG_ = "showeduploadCommonPicdialog_"; //上传公共图片弹窗
        String KEY_PHONE_CONFIG = Prefix + "key_phone_config"; // 获取手机号绑定配置信息
        String KEY_SEARCH_POSITION = Prefix + "key_search_position"; // 搜索相关接口
        String KEY_SEARCH_SAMPLE_NEW_FIRST_POINT = Prefix + "key_search_sample_new_first_point"; //首页搜索埋点
        String KEY_SEARCH_NEW_FIRST_POINT = Prefix + "key_search_new_first_point";//搜索埋点
        String KEY_FLOATING_OPEN_CLOSE = Prefix+"key_floating_open_close"; //悬浮窗开关
        String KEY_CLIP_TYPE = Prefix + "key_clip_type"; // 剪切板数据
        String KEY_MESSAGE_KEYWORD_CONFIG = Prefix+"KEY_MESSAGE_KEYWORD_CONFIG"; // 敏感词
        String KEY_RIGHT_SLIDE_ACCOST = Prefix + "right_slide_accost";
        String KEY_REAL_NAME_DESC = Prefix + "key_real_name_desc"; // 获取手机号认证弹窗描述
        String KEY_PHONE_BIND_SHOW_MANUAL = Prefix + "key_bind_phone_show_manual"; // 获取手机手动认证开关
        String KEY_SHOW_THIRD_NICKNAME = Prefix + "key_show_third_nickname"; // 是否展示三方昵称
        /**
         * Ends in an underscore, so appending u1 gives common_key_dialog_system_accost_deled_u1.
         */
        String KEY_DIALOG_SYSTEM_ACCOST_DELED_                  = Prefix + "key_dialog_system_accost_deled_"; // 标记已主动删除系统打招呼对话框
        String KEY_AUTH_CLICKED = Prefix+"key_auth_clicked"; // 获取首页认证按钮点击事件
        String KEY_CLICK_CHAT_MESSAGE = "KEY_CLICK_CHAT_MESSAGE";
        String KEY_APP_RESET_SIZE = Prefix+"KEY_APP_RESET_SIZE"; // app重新设置后的屏幕尺寸
        String KEY_ANDROID_LOCATION_REVIEW = Prefix+"KEY_ANDROID_LOCATION_REVIEW";
        String KEY_PERMISSION_FIRST = Prefix+"key_permission_first";
        String KEY_PERMISSION_LOCATION_FORBIDDEN = "KEY_PERMISSION_LOCATION_FORBIDDEN";
        String KEY_UPLOAD_PERMISSION_TYPE = "KEY_UPLOAD_PERMISSION_TYPE";
        String KEY_PHOTO_PROPORTION = "KEY_PHOTO_PROPORTION";
        String KEY_RTP_SERV_SWITCH = Prefix+"KEY_RTP_SERV_SWITCH";
        String KEY_FIX_YX_MISS_DELAY = Prefix+"KEY_FIX_YX_MISS_DELAY";
        String KEY_TOAST_CONFIG = Prefix+"KEY_TOAST_CONFIG";
        String KEY_SVGA_INIT = Prefix+"key_svga_init";
        String KEY_SVGA_JSON_ = Prefix+"key_svga_json_";
        String KEY_UNDERAGE_TIPS_EXPIRE = Prefix+"key_underage_tips_expire";
        String KEY_YOUTH_MODEL_SHOW_TIMESTAMP = Prefix+"key_youth_model_show_timestamp";
        String KEY_WAIT_UPLOAD_AVATAR = Prefix+"KEY_WAIT_UPLOAD_AVATAR";
        String KEY_USERINFO_DEAULT_TAB = Prefix+"key_userinfo_deault_tab";
        String KEY_ENTER_TASK_LIST = "KEY_ENTER_TASK_LIST";

        // 公共功能
        String KEY_QUICK_MESSAGE                  = Prefix+"KEY_QUICK_MESSAGE"; // 快捷消息设置
        String KEY_CHAT_QUICK_MESSAGE_TYPE        = Prefix+"KEY_CHAT_QUICK_MESSAGE_TYPE";
        String KEY_QUICK_MSG_GUIDE_               = Prefix+"key_quick_msg_guide_";
        String KEY_CHECK_NEW_MESSAGE_ID           = Prefix+"KEY_CHECK_NEW_MESSAGE_ID"; // 检测新消息


        // 推送
        String KEY_MSG_POPUP_CONFIG               = Prefix+"key_msg_popup_config"; // 消息弹窗配置
        String KEY_FAST_LOGIN_FAIL_DO             = "KEY_FAST_LOGIN_FAIL_DO"; // 一键登录失败处理
        String KEY_LOG_LEVEL                      = Prefix+"key_log_level"; // 日志级别
        String KEY_ALBUM_PIC_EDIT_TIPS            = Prefix+"key_album_pic_edit_tips"; // 相册图片操作提示
        String KEY_AVATAR_PIC_EDIT_TIPS           = Prefix+"key_avatar_pic_edit_tips"; // 头像图片操作提示
        String KEY_AVATAR_SIZE_LIMIT_W            = Prefix+"key_avatar_size_limit_w"; // 相册上传 头像限制
        String KEY_AVATAR_SIZE_LIMIT_H            = Prefix+"key_avatar_size_limit_h"; // 相册上传 头像限制
        String KEY_EMOJI_URL_PREFIX               = Prefix+"key_emoji_url_prefix";

        //验证码登陆
        String KEY_ENTER_LOGIN                    = "common_"+"key_enter_login"; // 判断是否进入过登录
        String KEY_LOGIN_INPUT_DESC               = Prefix+"key_login_input_desc"; // 密码登陆/快捷登陆
        String KEY_QUICK_GAME_DIALOG              = Prefix+"key_quick_game_dialog_";
        String KEY_MSG_TIPS_RULE                  = Prefix+"KEY_MSG_TIPS_RULE"; // 弹框类型规则
        String KEY_LOCAL_IMGURL_PATH_             = Prefix+"key_local_imgurl_path_"; // 本地图片路径
        /**
         * The value says kits where the name says chat: the stored key is
         * common_key_kits_icon_url_prefix, so the constant name cannot be used to find it in
         * stored data.
         */
        String KEY_CHAT_ICON_PREFIX               = Prefix+"key_kits_icon_url_prefix"; // IM图标地址前缀
        /**
         * The value ends in a double underscore, common_key_me_top_reddot__, while the name ends
         * in a single one; any suffix follows both underscores.
         */
        String KEY_ME_TOP_REDDOT_                 = Prefix+"key_me_top_reddot__"; // 我的页顶部红点
        String KEY_IICALL_SERVICE                 = Prefix+"key_iicall_service";
        String KEY_MSG_FLOATING_                  = Prefix+"KEY_MSG_FLOATING_"; // 获取悬浮窗开启状态
        String KEY_CALL_FLOATING_                 = Prefix+"KEY_CALL_FLOATING_";
        String KEY_MAX_EXPRESS_SIZE               = Prefix + "key_max_express_size";

        //打招呼
        /** key前缀: 动态打招呼  记录时间戳  **/
        String KEY_BLOG_SEND_MSG_                 = Prefix+"key_blog_send_msg_";
        /** key前缀: 红心变色icon  **/
        String KEY_REDHEART_ICON_                 = Prefix+"key_redheart_icon_";
        /**
         * Two similar keys, one ending in hide_time_ and one in hide_timestamp_. They are
         * different strings, so a value written under one is not read back under the other.
         */
        String KEY_ACCOST_DIALOG_HIDE_TIME_       = Prefix+"key_accost_dialog_hide_time_";
        String KEY_ACCOST_DIALOG_HIDE_TIMESTAMP_  = Prefix+"key_accost_dialog_hide_timestamp_";
        String KEY_SHOW_ACCOST_DIALOG_NOTIPS_     = Prefix+"key_show_accost_dialog_notips_";

        String KEY_SET_PWD_SHOW_RED_POINT_        = Prefix+"key_set_pwd_show_red_point_";

        // 手机绑定
        String KEY_BIND_MOBILE_SHOWED_            = Prefix+"key_bind_mobile_showed_";
        String KEY_SIP_BIND_MOBILE_SHOW_          = Prefix+"key_sip_bind_mobile_show_";

        // 恋爱故事分享
        String KEY_LOVE_STORY_SHARE               = Prefix+"key_love_story_share";


        // 相亲
        String KEY_RECENT_CHAT_SORT_CLICK         = Prefix+"KEY_RECENT_CHAT_SORT_CLICK";
        String KEY_MESSAGE_READ                   = Prefix+"key_message_read";
        String KEY_DELETE_ALL_MSG                 = Prefix+"key_delete_all_msg";


        // 家族
        String KEY_SEND_CHAT_MESSAGE_HEADER       = "KEY_SEND_CHAT_MESSAGE_HEADER";
        String KEY_FAMILY_NOT_DISTURB_            = Prefix+"key_family_not_disturb_"; // 家族免打扰
        /**
         * A bare key with no common_ prefix, unlike KEY_FAMILY_NOT_DISTURB_ above, so the two mute
         * settings are stored under differently shaped keys.
         */
        String KEY_CHATROOM_NOT_DISTURB_          = "KEY_CHATROOM_NOT_DISTURB_"; // 聊天室免打扰
        String KEY_ROOM_MESSAGE_TIMESTAMP         = "key_room_message_timestamp";
        String KEY_FAMILY_CHATROOM_PICTURE_POP_TIPS = Prefix+"key_family_chatroom_picture_pop_tips"; //家族聊天图片点按弹出提示
        String KEY_CHATROOM_PICTURE_POP_TIPS      = Prefix+"key_chatroom_picture_pop_tips"; //聊天室聊天图片点按弹出提示
        String KEY_CHAT_PICTURE_POP_TIPS          = Prefix+"key_chat_picture_pop_tips"; //聊天图片点按弹出提示
        String KEY_PRIVATE_CHAT_PICTURE_POP_TIPS  = Prefix+"key_private_chat_picture_pop_tips"; //私聊图片点按弹出提示
        // 家族广告缓存 和视频广告预加载开关
        String KEY_AD_FAMILY_CACHE = "KEY_AD_FAMILY_CACHE";
        /**
         * Of the two ad keys, only this one has the common_ prefix; KEY_AD_FAMILY_CACHE above is
         * bare.
         */
        String KEY_AD_VIDEO_PRELOAD_OPEN = Prefix+"KEY_AD_VIDEO_PRELOAD_OPEN";

        String KEY_VIDEO_PLAYER_TYPE              = Prefix+"key_video_player_type"; //播放器
        String KEY_DYNAMIC_VIDEO_CACHE            = Prefix+"key_dynamic_video_cache";

        String KEY_IS_SET                         = Prefix+"KEY_IS_SET";

        // 消息页面的动态消息开关设置弹框
        String KEY_SHOW_BLOG_MESSAGE_NOTIPS_TYPE2_ = Prefix+"key_show_blog_message_notips_type2_"; // 点赞和评论
        String KEY_SHOW_BLOG_MESSAGE_TYPE1_       = Prefix+"key_show_blog_message_type1_"; // 社群动态
        String KEY_BLOG_GUIDE_SHOW_TIMESTAMPS     = Prefix+"KEY_BLOG_GUIDE_SHOW_TIMESTAMPS";

        String KEY_INTERCEPTOR_GIFT_SEND_SELF     = "KEY_INTERCEPTOR_GIFT_SEND_SELF"; // 是否拦截自己送礼
        String KEY_CLICK_ACCOST_TIMESTAMP_        = Prefix +"key_click_accost_timestamp_"; // 记录点击本地打招呼的消息的时间戳
        String KEY_EMOJI_RECENT_LIST              = Prefix +"key_emoji_recent_list"; // 最近使用的表情
        String KEY_SHOW_FAMILY_RECOMMEND          = Prefix +"key_show_family_recommend"; // 家族推荐开关

        String KEY_MSF_LIST_USER                  = Prefix +"KEY_MSF_LIST_USER";

        String KEY_SHOW_BUBBLE_GIFT_TIPS          = Prefix+"key_show_bubble_gift_tips"; // 礼物气泡提示
        String KEY_SHOW_VOICE_VIDEO_SET           = Prefix+"key_show_voice_video_set";
        String KEY_SOFA_TIPS_SHOW                 = Prefix+"KEY_SOFA_TIPS_SHOW";
        String KEY_SHAKE_ANIMATION_TIME           = Prefix+"key_shake_animation_time";
        String KEY_NEARLIST_RIGHT_ICON_SET        = Prefix+"key_nearlist_right_icon_set";
        String KEY_BOOM_LIGHT_POPUP               = "KEY_BOOM_LIGHT_POPUP";

        // 亲密度
        String KEY_INTIMACY_VIDOE                 = "key_intimacy_video";
        /**
         * Both intimacy keys are bare strings without the common_ prefix.
         */
        String KEY_INTIMACY_VOICE                 = "key_intimacy_voice";

        // 语音转文字
        String KEY_SOUND_TRANSLATE_INSERT_TIPS    = Prefix+"KEY_SOUND_TRANSLATE_INSERT_TIPS";
        String KEY_SOUND_TRANSLATE_TIPS_MSGID     = Prefix+"KEY_SOUND_TRANSLATE_TIPS_MSGID";

        // 通知
        String KEY_NOTICE_TIMESTAMP_              = Prefix+"key_notice_timestamp_";
        /**
         * Both notice keys end in an underscore, in the same style as the other
         * underscore-terminated keys in this group.
         */
        String KEY_NOTICE_USERID_LIST_            = Prefix+"key_notice_userid_list_";

        // 一键打招呼
        String KEY_BATCH_ACCOST_PARAMS_  = Prefix + "key_batch_accost_params_"; // 一键打招呼的缓存数据

    }
}
