/*
 * Holds table-name constants, which are implicitly public static final as interface fields.
 * AdInfoDBDao and AppCacheOldDBDao take their TABLE_NAME values from here.
 */
package com.rensavio.android.data.db.table.cfg;

/**
 * 表配置相关
 */
public interface TableConfig {
    /*表名管理*/
    public String TAB_ADINFO = "adinfo";
    public String TAB_APP_CACHE = "tab_app_cache";
    public String TAB_FRIEND_NEW = "tab_friend_new";
    public String TAB_MESSAGE = "tab_message";
    public String TAB_MESSAGE_TOP = "tab_newchat_top_message";
    public String TAB_FAMILY_MEMBER = "tab_family_member";

}
