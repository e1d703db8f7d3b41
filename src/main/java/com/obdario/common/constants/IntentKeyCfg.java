/*
 * Defines the string keys used to pass values between screens and dialogs in Intent extras. Every
 * field in an interface is implicitly public static final, so the names work as compile-time
 * constants. A sender and a receiver must use the same constant, because extras are looked up by
 * exact string.
 */
package com.obdario.common.constants;

/**
 * 核心层所涉及到的Intent Key常量
 */
public interface IntentKeyCfg {

    /**
     * Most values repeat the field name in upper case, but some are lower case or differ from the
     * name, so refer to the constant rather than retyping its value.
     */
    String KEY_ISFIRSTPAGE = "KEY_ISFIRSTPAGE";
    String KEY_CHAT_USER_ID = "KEY_CHAT_USER_ID";
    String KEY_CHAT_BOOLEAN = "KEY_CHAT_BOOLEAN";
    String KEY_CHAT_TYPE = "KEY_CHAT_TYPE";

    String KEY_USERINFODETAIL_AVATAR = "KEY_USERINFODETAIL_AVATAR";
    // 是否是用户自己访问用户详情页
    String KEY_ISSELF = "KEY_ISSELF";

    String KEY_PAYMODE_SUBTEXT = "KEY_PAYMODE_SUBTEXT";
    // 表示哪个 tab 页来的访问详情页的请求
    String KEY_PHOTOS_FROM_INDEX = "KEY_PHOTOS_FROM_INDEX";
    // 点击已删除的房间大厅的房间
    String KEY_PHOTOS_ROOMID = "KEY_PHOTOS_ROOMID";
    // 点击已删除的家族的家族
    String KEY_PHOTOS_FAMILYID = "KEY_PHOTOS_FAMILYID";

    /**
     *  (CommonDialog)跳转指定tab页的key
     */
    String KEY_COMMONDIALOG_INDEXFROM = "KEY_COMMONDIALOG_INDEXFROM";

    /**
     *  (CommonDialog)从聊天页过来的访问点
     */
    String KEY_COMMONDIALOG_IS_FROM_CHAT = "KEY_COMMONDIALOG_IS_FROM_CHAT";

    /**
     *  (CommonDialog)返回数据
     */
    String KEY_COMMONDIALOG_RESBODY = "KEY_COMMONDIALOG_RESBODY";

    /**
     *  (CommonDialog)体验卡的弹出信息
     */
    String KEY_COMMONDIALOG_EXPE_CARD_URL = "key_commondialog_expe_card_url";
    /**
     *  (CommonDialog)体验卡的弹出信息,accessInstruction
     */
    String KEY_ACCESS_INSTRUCTION = "key_access_instruction";

    /**
     * (去认证页面)从入口
     */
    String KEY_AUTH_FROM = "KEY_AUTH_FROM";
    /**
     * 是否需要跳转金币登录
     */
    String KEY_NEEDGOLOGIN = "KEY_NEEDGOLOGIN";

    /**
     * (异常信息)code
     */
    String KEY_ERROR_NO = "KEY_ERROR_NO";

    /**
     * 直播顶置广告禁止点击弹窗
     */
    String KEY_LIVE_FRAGMENT_PROHIBIT = "KEY_LIVE_FRAGMENT_PROHIBIT_DATA";

    /**
     * 星球升级后更新个人信息
     */
    String KEY_XQ_STATUS = "key_xq_status";

    /**
     * 婚恋交友页面	绑定手机号弹框显示规则
     */
    String KEY_MATE_SELECTION = "key_mate_selection";

    /*
     * 添加推荐场景弹窗所要定位的KEY
     * */
    String KEY_RECOMMEND_SCENE_SHOW = "KEY_RECOMMEND_SCENE_SHOW";

    /**
     * 聊天相关举报入参
     */
    String KEY_REPORT_MID = "KEY_REPORT_MID";
    /**
     * Further report inputs sit next to KEY_REPORT_MID; any new report field needs its own
     * distinct value, since two constants with equal strings would overwrite each other in one
     * Bundle.
     */
    String KEY_REPORT_IMAGEURL = "KEY_REPORT_IMAGEURL";
    String KEY_REPORT_SCENE = "KEY_REPORT_SCENE";
    String KEY_REPORT_COMMENT_ID = "KEY_REPORT_COMMENT_ID";
    String KEY_REPORT_DYNAMIC_ID = "KEY_REPORT_DYNAMIC_ID";
    String KEY_REPORT_IMAGE_ID = "KEY_REPORT_IMAGE_ID";

    String KEY_POSITION = "KEY_POSITION";//位置
    String KEY_POSITION_INFO = "KEY_POSITION_INFO";//位置信息

    String KEY_SELECTEDLABELS = "KEY_SELECTEDLABELS";//标签ID
    String KEY_SHOWHEADER = "KEY_SHOWHEADER";
    String KEY_SHOWNAME = "KEY_SHOWNAME";
    String KEY_SHOWCUSTOM = "KEY_SHOWCUSTOM";
    String KEY_REQUIRED = "KEY_REQUIRED";

    //非完美校友认证用户点击学校，跳学校搜索页
    String KEY_UNIVERSITY = "KEY_UNIVERSITY";
    String KEY_UNIVERSITY2 = "KEY_UNIVERSITY2";
    String KEY_UNIVERSITY_SCENE = "KEY_UNIVERSITY_SCENE";

    String KEY_NOBLE_LEVEL = "KEY_NOBLE_LEVEL";
    /**
     * Bundle keys are case-sensitive, so key_user_id here is a separate slot from an upper-case
     * KEY_USER_ID string.
     */
    String KEY_USER_ID = "key_user_id";// 用户id

    String KEY_SHOW_TAB = "KEY_SHOW_TAB";//显示第0个还是1个tab

    /**
     * Both edit-related keys use lower-case values, unlike the upper-case values of most keys in
     * this interface.
     */
    String KEY_ME_INFO_EDIT_TYPE = "key_me_info_edit_type"; // 资料编辑方式: 是否可编辑
    String KEY_USER_INFO_OPERATION_TYPE = "key_user_info_operation_type";

    String KEY_TABS = "KEY_TABS";
}
