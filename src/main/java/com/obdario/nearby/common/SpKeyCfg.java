/*
 * Preference keys for the nearby feature, each formed from the "nearby_" prefix plus a name. Two
 * of them, KEY_CARD_LEFT and KEY_CARD_RIGHT, store values ending in "_2" rather than their bare
 * constant names. Readers and writers must therefore use the constants themselves.
 */
package com.obdario.nearby.common;

/**
 * 描述：sp key 配置类
 */
public class SpKeyCfg {

    /**
     * 体验卡内容
     */
    public static final String KEY_EXPERIENCE_CARD_CONTENT = NearByConstats.Prefix + "KEY_EXPERIENCE_CARD_CONTENT";

    /**
     * 体验卡退出弹窗显示时间间隔
     */
    public static final String KEY_QUIT_POPUP_TIME_INTERVAL_ = NearByConstats.Prefix + "KEY_QUIT_POPUP_TIME_INTERVAL_";

    /**
     * 环信recall当前消息从默认问候语开始
     */
    public static final String KEY_NEW_PEOPLE_CONF = NearByConstats.Prefix + "KEY_NEW_PEOPLE_CONF";

    /**
     * 主播认证头像默认使用
     */
    public static final String KEY_AVATAR_VERIFY_DEFAULT = NearByConstats.Prefix + "KEY_AVATAR_VERIFY_DEFAULT";

    /**
     * 自己设置的个人信息提示最后点击
     */
    public static final String KEY_SET_INFO_CLICK_LAST_TIME = NearByConstats.Prefix + "KEY_SET_INFO_CLICK_LAST_TIME";
    /**
     * Pairs with KEY_SET_INFO_CLICK_LAST_TIME and resolves to
     * "nearby_KEY_SET_INFO_CLICK_LAST_TAG".
     */
    public static final String KEY_SET_INFO_CLICK_LAST_TAG = NearByConstats.Prefix + "KEY_SET_INFO_CLICK_LAST_TAG";

    /**
     * 星座配置
     */
    public static final String KEY_CONSTELLATION = NearByConstats.Prefix + "KEY_CONSTELLATION";

    /**
     * 工作配置
     */
    public static final String KEY_JOB = NearByConstats.Prefix + "KEY_JOB";

    /**
     * 是否显示打招呼的浮窗
     */
    public static final String KEY_ACCOST_POPUP_SHOW = NearByConstats.Prefix + "KEY_ACCOST_POPUP_SHOW";

    /**
     * 添加人脉权益
     */
    public static final String KEY_CARD_LEFT = NearByConstats.Prefix + "KEY_CARD_LEFT_2";

    /**
     * 认证权益
     */
    public static final String KEY_CARD_RIGHT = NearByConstats.Prefix + "KEY_CARD_RIGHT_2";

    /**
     * 存储缓存的搜索(列表)条件配置
     */
    public static final String KEY_MARRIAGE_CONDITIONS_NEARLIST_ = NearByConstats.Prefix + "KEY_MARRIAGE_CONDITIONS_NEARLIST_";
}
