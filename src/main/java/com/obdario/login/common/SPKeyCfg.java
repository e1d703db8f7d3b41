/*
 * Defines the preference key strings for the login module. Each key is Prefix "login_" followed by
 * a name, so every key shares one namespace. LoginModuleManager reads and writes through these
 * keys: registration draft fields and step, password rules, privacy mode, checkbox default,
 * password-login flag and a per-user dialog timestamp.
 */
package com.obdario.login.common;

/**
 * SP (Shared PReferences) 保存的key
 */

public final class SPKeyCfg {

    /**
     * Same value as LoginConstats.Prefix. Changing it changes every key below, so values saved
     * under the old keys would no longer be found.
     */
    public static final String Prefix = "login_";

    /**
     * 昵称
     * */
    public static final String KEY_CONFIG_NICKNAME_CFG = Prefix + "KEY_CONFIG_NICKNAME_CFG";

    /**
     * 生日
     * */
    public static final String KEY_CONFIG_BIRTHDAY_CFG = Prefix + "KEY_CONFIG_BIRTHDAY_CFG";


    /**
     * 图片
     * */
    public static final String KEY_CONFIG_IMAGE_CFG = Prefix + "KEY_CONFIG_IMAGE_CFG";


    /**
     * 教育
     */
    public static final String KEY_REGISTER_EDUCATION_CONFIG = Prefix + "KEY_REGISTER_EDUCATION_CONFIG";

    public static final String KEY_CONFIG_INVITATION_CODE_CFG = Prefix + "KEY_CONFIG_INVITATION_CODE_CFG";
    public static final String KEY_CONFIG_MAIN_TITLE = Prefix + "KEY_CONFIG_MAIN_TITLE";

    public static final String KEY_CONFIG_SUB_TITLE = Prefix + "KEY_CONFIG_SUB_TITLE";


    /**
     * 第三方登录方式
     */
    public static final String KEY_CONFIG_SHOW_THIRD_PARTY = Prefix + "KEY_CONFIG_SHOW_THIRD_PARTY";

    /**
     * The stored name is KEY_KEY_CONFIG_SEX_MSG, not the constant's own name; getSexTips reads it
     * with a "{}" default.
     */
    public static final String KEY_CONFIG_SEX_TIPS_MSG = Prefix + "KEY_KEY_CONFIG_SEX_MSG";


    /**
     * 其他登录方式标签的标签“最近登陆”保存
     */

    public static final String KEY_LAST_OTHER_LOGIN_TYPE = Prefix + "KEY_LAST_OTHER_LOGIN_TYPE";

    /**
     * 注册信息保存
     */
    public static final String KEY_REGISTER_INFO_NAME = Prefix + "KEY_REGISTER_INFO_NAME";

    public static final String KEY_REGISTER_INFO_SEX = Prefix + "KEY_REGISTER_INFO_SEX";

    public static final String KEY_REGISTER_INFO_BIRTHDAY = Prefix + "KEY_REGISTER_INFO_BIRTHDAY";

    public static final String KEY_REGISTER_INFO_A = Prefix + "KEY_REGISTER_INFO_A";

    public static final String KEY_REGISTER_INFO_INVITECODE = Prefix + "KEY_REGISTER_INFO_INVITECODE";

    public static final String KEY_REGISTER_INFO_PHOTO = Prefix + "KEY_REGISTER_INFO_PHOTO";

    public static final String KEY_REGISTER_INFO_FLAG = Prefix + "KEY_REGISTER_INFO_FLAG";

    /**
     * Written by updateStep and reset to an empty string by cleanRegisterInfo.
     */
    public static final String KEY_REGISTER_INFO_STEP = Prefix + "KEY_REGISTER_INFO_STEP";

    /**
     * Read through getAppDataStringValue by isConstraint; only the value "1" makes it return true.
     */
    public static final String KEY_REGISTER_INFO_INVITATION_ENABLE = Prefix + "KEY_REGISTER_INFO_INVITATION_ENABLE";

    /**
     * Read through getAppDataStringValue by getInvitionTips with an empty-string default.
     */
    public static final String KEY_REGISTER_INFO_INVITATION_TIPS = Prefix + "KEY_REGISTER_INFO_INVITATION_TIPS";

    public static final String KEY_USERDETAIL_UPLOAD_AVATAR = Prefix + "KEY_USERDETAIL_UPLOAD_AVATAR";
    /**
     * 当前使用按钮类型
     */
    public static final String KEY_BUTTON_TAB_MESSAGE_TYPE = Prefix + "KEY_BUTTON_TAB_MESSAGE_TYPE";

    public static final String KEY_NEARLIST_DEFAULT = Prefix + "KEY_NEARLIST_DEFAULT";

    /**
     * This key and the next use a lowercase name after the prefix, giving login_set_password and
     * login_user_password_login.
     */
    public static final String KEY_NEED_SETTING_PASSWORD = Prefix + "set_password";

    /**
     * Used by isUserPasswordLogin, where an absent value reads as "1".
     */
    public static final String KEY_USER_PASSWORD_LOGIN = Prefix + "user_password_login";

    public static final String KEY_CONFIG_UPLOAD_BOX = Prefix + "KEY_CONFIG_UPLOAD_BOX";

    public static final String KEY_CHANGE_AVATAR_TEXT = Prefix + "KEY_CHANGE_AVATAR_TEXT";

    public static final String KEY_EDUCATION_TIPS_TEXT = Prefix + "KEY_EDUCATION_TIPS_TEXT";

    public static final String KEY_PHOE_STATE_PERMISSON_TIME = Prefix + "KEY_PHOE_STATE_PERMISSON_TIME";

    public static final String KEY_SIP_EXPIRATION_TIME = Prefix + "KEY_SIP_EXPIRATION_TIME";

    public static final String KEY_IS_TEENAGES_PASSWORD = Prefix + "KEY_IS_TEENAGES_PASSWORD";

    public static final String KEY_IS_TEENAGES_MODEL = Prefix + "KEY_IS_TEENAGES_MODEL";

    /**
     * 家族提示标识
     */
    public static final String KEY_FAMILY_FOCUS = Prefix + "key_family_focus";
    /**
     * 开启家族
     */
    public static final String KEY_USER_OPEN_FAMILY = Prefix + "key_user_open_family";
    /**
     * 禁用家族
     */
    public static final String KEY_USER_FAMILY_FORBIDDEN = Prefix + "key_user_family_forbidden";


    /**
     * 加入家族上限
     */
    public static final String KEY_USER_JOIN_FAMILY_LIMIT = Prefix + "key_user_join_family_limit";

    public static final String KEY_LOGIN_QUICK_FIRST = Prefix + "is_first_login_quick";

    /**
     * updateLastShow and getLastShow append a user id to this key, giving one entry per user.
     */
    public static final String KEY_ME_DIALOG_TIPS_TIME_LAST = Prefix + "KEY_ME_DIALOG_TIPS_TIME_LAST";

    public static final String KEY_REGISTER_INVITATION_POSITION = Prefix + "KEY_REGISTER_INVITATION_POSITION";

    public static final String KEY_REGISTER_SUBMIT_BIRTHDAY_ = Prefix + "KEY_REGISTER_SUBMIT_BIRTHDAY_";

    public static final String KEY_REGISTER_SUBMIT_EDUCATION_ = Prefix + "KEY_REGISTER_SUBMIT_EDUCATION_";

    public static final String KEY_REGISTER_SUBMIT_GENDER_ = Prefix + "KEY_REGISTER_SUBMIT_GENDER_";


    /**
     * KEY_PWD_MIN and KEY_PWD_MAX hold numbers as strings; the password length getters fall back
     * to 6 and 12 when these are empty.
     */
    public static final String KEY_PWD_MIN = Prefix + "KEY_PWD_MIN";

    public static final String KEY_PWD_MAX = Prefix + "KEY_PWD_MAX";

    /**
     * An empty value here makes getPassWordHint return its fixed text.
     */
    public static final String KEY_PWD_HINT = Prefix + "KEY_PWD_HINT";

    public static final String KEY_SHOW_PHONE_REGISTER_PORT = Prefix + "KEY_SHOW_PHONE_REGISTER_PORT";

    public static final String KEY_SHOW_WEIBO_REGISTER_PORT = Prefix + "KEY_SHOW_WEIBO_REGISTER_PORT";

    /**
     * getLoginPrivacyMode reads this with a "1" default.
     */
    public static final String KEY_LOGIN_PROVICE_MODE = Prefix + "KEY_LOGIN_PROVICE_MODE";


    public static final String KEY_LOGIN_OUT_PWD = Prefix + "KEY_LOGIN_OUT_PWD";

    /**
     * getCheckBoxDefault treats only "1" as checked, and an unset value reads as "0".
     */
    public static final String KEY_LOGIN_CHECKBOX = Prefix + "KEY_LOGIN_CHECKBOX";


}
