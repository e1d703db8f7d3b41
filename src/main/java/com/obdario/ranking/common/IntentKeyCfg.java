/*
 * Holds the keys used to pass values between ranking screens.
 */
package com.obdario.ranking.common;

/**
 * 排行榜相关界面跳转页面间传值使用的key
 */
public interface IntentKeyCfg {

    String KEY_RANK = "KEY_RANK";

    String KEY_PARENT_TYPE = "KEY_PARENT_TYPE";

    String KEY_URL  = "url";
}
