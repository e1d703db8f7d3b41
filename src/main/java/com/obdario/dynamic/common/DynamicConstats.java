/*
 * Groups the constants of the dynamic feed module in nested interfaces. It holds preference keys
 * built on one shared prefix, intent extra keys, tab names, route path names, click event codes,
 * decoder and player type codes, and debug log tags. DynamicModuleManager reads several of them to
 * build per-user preference keys and to supply the default player type.
 */
package com.obdario.dynamic.common;

public class DynamicConstats {
    //// 常量区-----------------------------------------------------------------------------------------------------------------
    public static final String Prefix                            = "dynamic_";                          // SP存储前缀

    //// 接口Key区-----------------------------------------------------------------------------------------------------------------
    public interface DYNAMIC_CLICK_EVENT {
        /**
         * The list screen's follow event uses 200, while the detail screen's codes start at 204,
         * so the three event values do not clash.
         */
        int EVENT_FOLLOW = 200;
    }

    public interface DYNAMIC_DETAIL_CLICK_EVENT {
        int EVENT_FOLLOW = 204;
        int EVENT_ZAN = 205;
    }

    /**
     * Every key starts with Prefix, which keeps this module's keys in one "dynamic_" namespace in
     * the shared store.
     */
    public interface SPKeyCfg {
        //启动app弹出公告
        String KEY_BLOG_POPUP_SHOWED     = Prefix + "KEY_BLOG_POPUP_SHOWED";
        /**
         * This key resolves to the same string as BLOG_DETAIL_CODE, "dynamic_blog_detail_code", so
         * both constants read and write one stored value.
         */
        String BLOG_LIST_CODE = Prefix + "blog_detail_code";
        String BLOG_DETAIL_CODE = Prefix + "blog_detail_code";
        String KEY_LOVE_STORY_TITLE     = Prefix + "KEY_LOVE_STORY_TITLE";      //爱情故事标题
        String BLOG_LIST_LAST_TIME     = Prefix + "BLOG_LIST_TIME";      //列表刷新时间
        /**
         * Keys that end in "_" are completed by appending the current user id, as
         * DynamicModuleManager does, so each account keeps its own entry.
         */
        String BLOG_NOTICE_LIST_ID = Prefix + "blog_notice_list_id_";// 未读消息列表
        String BLOG_NOTICE_AVATAR = Prefix + "blog_notice_avatar_";// 通知消息头像
        String BLOG_PUBLISH_POSITION = Prefix + "blog_publish_position";
        String BLOG_NEW_INTERVAL = Prefix + "blog_new_interval";// 心情自动刷新间隔时间

        String BLOG_BOOLEAN = Prefix + "blog_boolean";
    }

    public interface IntentKeyCfg {
        String KEY_DYNAMIC_IS_FOLLOWED = "isfollowed";
        String KEY_DYNAMIC_USER_NAME = "userName";
        String KEY_DYNAMIC_USER_REMARK_NAME = "userRemarkName";
        /**
         * "userid" is the same extra key that NameClickable puts into the intent for the user
         * detail screen.
         */
        String KEY_DYNAMIC_USER_ID = "userid";
        String KEY_DYNAMIC_BLOG_ID = "blogid";
        String KEY_DYNAMIC_TOPIC_TYPE = "topic_type";
        String KEY_NYAMIC_INIT_CFG = "topic_init";
        String KEY_DYNAMIC_BLOG_ENTITY = "entity";
        String KEY_DYNAMIC_INDEX_FROM = "indexFrom";
        String KEY_NYAMIC_VIDEO_PATH = "videPath";
        String KEY_NYAMIC_BLOG_LIST = "blogList";
        String KEY_DYNAMIC_BLOG_BOOLEAN = "boolean";
    }

    public interface TAB_NAME {
        String TAB_FOLLOW = "follow";
        String TAB_CITY = "tongcheng";
        String TAB_ALL = "all";
    }

    public interface DYNAMIC_SUB_PATH {
        String PATH_DYNAMIC_DETAIL  = "ROUT_DETAIL_INFO";
        String PATH_OTHER  = "PATH_OTHER";
        String PATH_LIKE_ACTION  = "PATH_LIKE_ACTION";
        String PATH_ACCOST_ACTION  = "PATH_ACCOST_ACTION";
        String PATH_SHARE_ACTION  = "PATH_SHARE_ACTION";
        String PATH_NOTICE_LIST  = "ROUT_NOTICE_LIST";
        String PATH_USER_DETAIL  = "ROUT_USER_DETAIL";
        String PATH_DYNAMIC_PUBLIC_SELECT  = "ROUT_DYNAMIC_MEDIA_SELECT";
        String PATH_DELETE_ACTION = "PATH_DELETE_ACTION";
    }


    public interface AvOptionsDecode {
        /**
         * These codes are strings, not ints, so they must be compared with equals.
         */
        String MEDIA_CODEC_SW_DECODE = "1";
        String MEDIA_CODEC_HW_DECODE = "2";
    }

    //// 调试日志开关
    public static final String DYNAMIC_LOG_DEBUG = "视频播放";
    /**
     * Each string is a log tag for one debug area, such as video playback, auto refresh, badges,
     * video upload, list refresh or the player.
     */
    public static final String DYNAMIC_LOG_DEBUG_REFRESH = "自动刷新调试";
    public static final String DYNAMIC_LOG_DEBUG_BADGE = "红点";
    public static final String DYNAMIC_LOG_DEBUG_UPLOAD_VIDEO = "日常视频上传";
    public static final String DYNAMIC_LOG_DEBUG_LIST_REFRESH = "列表刷新调试";
    public static final String DYNAMIC_LOG_QPLAYER = "播放器";

    public static interface VideoPlayer {
        /**
         * DynamicModuleManager.getVideoPlayer falls back to VIDEO_QINIU when no player type is
         * stored.
         */
        String VIDEO_QINIU = "1";
        String VIDEO_ALI = "2";
    }

    public static interface REQ_CODE {
        int REQ_CODE_POSITION = 0x01;
    }
}
