/*
 * String keys for intent extras used when starting the teenager-mode password screens.
 */
package com.obdario.more.common;

public class MoreIntentKeyCfg {

    /**
     * 启动设置青少年模式的类型， 是设置密码还是输入密码
     */
    public static final String OPEN_TEENAGES_TYPE = "open_teenages_type";
    /**
     * 设置青少年模式密码
     */
    public static final String TEENAGERS_EDIT_PASSWORD = "teenagers_edit_password_key";
}
