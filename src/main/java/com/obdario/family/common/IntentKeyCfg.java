/*
 * Keys for passing extras between screens through Intents; the sender and the receiver must use
 * the same constant.
 */
package com.obdario.family.common;

/**
 * Intent传参的键
 */
public interface IntentKeyCfg {


    String KEY_CREATE_TYPE  = "key_create_type";
    String KEY_USERIDS      = "KEY_USERIDS";
    String KEY_NAME         = "KEY_NAME";   //名称
    String KEY_ANNOUNCE     = "KEY_ANNOUNCE";   //公告
    String KEY_PUBLIC       = "KEY_PUBLIC";   //是否公开
    String KEY_FAMILYSETTINGBEAN = "KEY_FAMILYSETTINGBEAN";
    String KEY_ROOM_ID = "KEY_ROOM_ID";
}
