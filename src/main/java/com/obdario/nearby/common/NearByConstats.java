/*
 * Groups the nearby feature's fixed values in nested interfaces: search item UI types, intent
 * extra keys, preference keys and nobility level strings. The top-level prefix is shared with
 * EventCode and SpKeyCfg to namespace their strings.
 */
package com.obdario.nearby.common;

/**
 * 描述：附近人常量类
 */
public class NearByConstats {

    /**
     * Prepended to every key in EventCode and SpKeyCfg. It is a different prefix from
     * SPKeyCfg.KEY_PREFIXS.
     */
    public static final String Prefix = "nearby_";

    /**
     * 搜索项UI类型
     */
    public interface SearchUIType {
        /**
         * Integer view types used to tell title, parameter and bottom-space rows apart in the
         * search list.
         */
        int TITLE = 1;
        int PARAMETER = 2;
        int BOTTOM_SPACE = 3;
    }

    /**
     * 跳转Intent key类
     */
    public interface IntentKeyCfg {
        String KEY_DATA = "KEY_DATA";
        String KEY_BOOLEAN = "KEY_BOOLEAN";

        /**
         * Several extra keys differ from their constant names ("avatarstatus", "age", "sex"), so
         * both sender and receiver must use these constants.
         */
        String KEY_AVATARSTATUS = "avatarstatus";//附近人头像传值key值
        String KEY_AVATAR = "KEY_AVATAR";//附近人显示头像url
        String KEY_NICKNAME = "KEY_NICKNAME";//附近人显示昵称
        String KEY_USERID = "KEY_USERID";//用户id
        String KEY_AGE = "age";//年龄
        String KEY_GENDER = "sex";//性别
        String KEY_NEARBY_SEARCH_ICON_LOCATION = "KEY_NEARBY_SEARCH_ICON_LOCATION";//地址入口标识
        /**
         * 查询配置返回数据传递key
         */
        String KEY_MARRIAGE_CONFIG_DATA = "KEY_MARRIAGE_CONFIG_DATA";

        String KEY_SEARCH_DATA_IS_CHANGE = "KEY_SEARCH_DATA_IS_CHANGE";//详细条件设置返回数据是否更改
        String KEY_SEARCH_LOCATION_IS_USER = "KEY_SEARCH_LOCATION_IS_USER";//是否使用的是用户选择的地址
        String KEY_SEARCH_IS_FROM_DIALOG = "KEY_SEARCH_IS_FROM_DIALOG";//是否从弹窗进入的搜索配置
        String KEY_SEARCH_IS_RESET = "KEY_SEARCH_IS_RESET";//搜索数据是否被外界重置了

        String KEY_SHOW_TIME = "KEY_SHOW_TIME";//秒杀弹窗 显示时间
    }

    /**
     * 缓存 Key配置class
     */
    public interface SPKeyCfg {
        /**
         * For example, KEY_AGE resolves to "KEY_NEARBY_AGE".
         */
        String KEY_PREFIXS = "KEY_NEARBY_";//key前缀
        String KEY_SEARCH_SHOW_TYPE = KEY_PREFIXS + "KEY_SEARCH_SHOW_TYPE";

        String KEY_AGE = KEY_PREFIXS + "AGE";//年龄
        String KEY_LOCATION_VALUE_REFRESH_LAST = KEY_PREFIXS + "KEY_LOCATION_VALUE_REFRESH_LAST";//地址列表刷新数据上次对比值
    }

    public interface NOBILITY_LEVEL {
        /**
         * Levels are kept as strings, so comparisons need string equality, not numbers.
         */
        String LEVEL_1 = "1";
        String LEVEL_2 = "2";
        String LEVEL_3 = "3";
    }
}
