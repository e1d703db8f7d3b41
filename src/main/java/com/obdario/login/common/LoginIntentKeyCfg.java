/*
 * Holds the intent extra key used to pass the login type.
 */
package com.obdario.login.common;

/**
 *@function 登录模块-入参配置
 */
public class LoginIntentKeyCfg {
    public static final String LOGIN_TYPE_KEY = "intent_type_key";

}
