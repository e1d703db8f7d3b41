package com.rensavio.obdario.commonlibrary.common;

/**
 * final and made only of static fields, so it cannot be subclassed.
 */
public final class AppTagConfig {

    /**
     * TAG
     */
    public static final String TAG_ACCOST_LIST = "obdario://accost_list";//在聊-搭讪消息列表
    public static final String TAG_ACCOST_REQUEST_LIST = "obdario://accost_request_list";//在聊-搭讪请求列表
    public static final String TAG_ADDFAVORITE = "obdario://addfavorite";

    /**
     * The value is text_signature, not set_signature, so search by the value when tracing where it
     * is used.
     */
    public static final String TAG_SET_SIGNATURE = "obdario://text_signature";
    public static final String TAG_AUDIO_VIDEO_SETTING = "obdario://audio_video_setting";//视频聊天相关接口
    public static final String TAG_BEAUTY_SETTING = "obdario://beauty";//美颜开关接口
    public static final String TAG_COMMON_SETTING = "obdario://common_setting";//设置相关接口
    public static final String TAG_CONFIRM = "obdario://tag_confirm";//确认请求接口
    /**
     * Holds only a scheme, with no action name after the ://.
     */
    public static final String TAG_DIALOG_WEBVIEW = "dialog_webview://";
    public static final String TAG_EXCHANGE_MONEY = "obdario://exchange_money";//兑换银币
    public static final String TAG_EXIT_ROOM = "obdario://exit_room";
    public static final String TAG_EXTENSION = "obdario://extension"; //单聊入驻OR推广帖子
    public static final String TAG_FRIENDLY_DIALOG = "obdario://friendly_dialog";//Dialog弹窗
    /**
     * The value is video_ad, in the reverse order of the constant's name.
     */
    public static final String TAG_AD_VIDEO = "obdario://video_ad";//视频广告
    public static final String TAG_KEFU = "obdario://kefu";
    public static final String TAG_MEMBER_CHECKIN = "obdario://member_checkin"; //签到相关
    /**
     * The value is charge_set, which shares no words with the constant's name.
     */
    public static final String TAG_MESSAGE_CHARGE = "obdario://charge_set";//聊天收费设置
    public static final String TAG_MYROOM_WELCOME = "obdario://myroom_welcome";

    public static final String TAG_NOBLE_BUY = "obdario://noble_buy";//贵族购买
    public static final String TAG_NATIVE_TASKLIST = "obdario://native_tasklist";
    public static final String TAG_RECHARGE_POP = "obdario://recharge_pop";//充值弹窗
    /**
     * real_verify, verify_submit, verify_result, avatar_verify and the deprecated userverify are
     * five separate strings, and none is a prefix of another.
     */
    public static final String TAG_REAL_VERIFY = "obdario://real_verify";
    public static final String TAG_REPORT = "obdario://report";
    public static final String TAG_RICHCHARM = "obdario://richcharm";//富豪榜
    public static final String TAG_SEND_INVITE_CALLMSG = "obdario://send_invite_callmsg";
    public static final String TAG_NEW_SET_INFO = "obdario://new_setinfo";
    // 用户详情页-->查看更多资料
    public static final String TAG_ABOUTME = "obdario://aboutme";
    public static final String TAG_OPEN_NOTICE = "obdario://open_notice";

    public static final String TAG_OPEN_FLOAT = "obdario://open_float";
    public static final String TAG_OPEN_GIFT_PANEL = "obdario://open_gift_panel";
    public static final String TAG_GAME_MATCH = "obdario://game_match";

    public static final String TAG_UPGRADE = "obdario://upgrade";//升级提示
    /**
     * The value is plural, open_kits, while the name is singular.
     */
    public static final String TAG_OPEN_KIT = "obdario://open_kits";//工具箱页面
    public static final String TAG_VIPLIST = "obdario://viplist";//会员
    public static final String TAG_SET_JOB = "obdario://setjob";//职业
    public static final String TAG_SET_UNIVERSITY = "obdario://setuniversity";//院校
    /**
     * The value is sign_daily, not sign_native.
     */
    public static final String TAG_SIGN_NATIVE = "obdario://sign_daily";//原生签到
    public static final String TAG_RECOMMEND = "obdario://recommend";//推荐
    public static final String TAG_DISLIKE = "obdario://dislike";
    public static final String TAG_SHOW_TOAST = "obdario://show_toast";//显示toast
    public static final String TAG_INVITE_FRIEND_SHARE = "obdario://invite_friend_share_dialog";//分享邀请好友
    public static final String TAG_CLOSE_DIALOG = "webview://close";
    public static final String TAG_USER_DETAIL_GIFT = "obdario://giftshop_userdetail";//用户详情送礼
    public static final String TAG_MOBILE_VERIFY = "obdario://mobile_verify";//绑定手机号
    public static final String TAG_TASK_OPEN_LOCAL = "obdario://task_open_local";//任务打开本地功能

    public static final String TAG_NEAR_SEARCH = "obdario://near_search";//附近查询
    public static final String TAG_SET_INFO = "obdario://setinfo";//设置基本信息
    public static final String TAG_OPEN_LOCATION = "obdario://open_location";//定位相关
    public static final String TAG_OPEN_MARKET = "obdario://open_market";//去应用市场评分

    /**
     * 婚恋匹配条件弹窗 相关
     */
    public static final String TAG_MARRIAGE_CONDITION_POPUP = "obdario://marriage_conditions_popup";


    public static final String TAG_MSG_TIPS_RULE = "obdario://msg_tips_rule";//消息提示规则
    public static final String TAG_BLOG_LIST = "obdario://bloglist";//发广播三级页面-广播列表
    public static final String TAG_BLOG_PUBLIC = "obdario://blog_public";//广播发布三级页面
    public static final String TAG_AIRDROP_DETAIL = "obdario://airdrop_detail";//空投动态详情
    public static final String TAG_APPLY_LIST = "obdario://apply_list";//邀请请求列表
    public static final String TAG_GET_RANDOMROOM = "obdario://get_randomroom";//游戏匹配随机房间
    public static final String TAG_GAME_INVITE = "obdario://game_invite";//游戏邀请好友
    public static final String TAG_NEWPACKET = "obdario://newpacket";//红包

    public static final String TAG_VERIFY_SUBMIT = "obdario://verify_submit";//真人认证提交
    public static final String TAG_VERIFY_RESULT = "obdario://verify_result";//真人认证结果
    public static final String TAG_AVATAR_VERIFY = "obdario://avatar_verify";//头像真人验证
    public static final String TAG_BOOM_LIGHT = "obdario://boom_light";//爆灯广播


    /**
     * Deprecated, so references compile with a warning while the value stays defined.
     */
    @Deprecated
    public static final String TAG_USER_VERIFY = "obdario://userverify";//个人认证

    /**
     * Nested interface, so its fields are implicitly public static final.
     */
    public interface TagParam {
        /**
         * Shared prefix of the webview tags; TAG_CLOSE_DIALOG is this prefix plus close.
         */
        String WEBVIEW_TAG = "webview://";
        /**
         * Written as a key=value pair in query-parameter form, with the setting's value 0 included
         * in the constant.
         */
        String SHOW_ERROR = "show_web_error=0";//webview扩展类型，错误页面是否显示
        /**
         * Same key=value form as SHOW_ERROR, with full as the value.
         */
        String FULL_SCREEN = "screentype=full";
    }
}
