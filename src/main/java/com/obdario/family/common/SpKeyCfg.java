/*
 * Preference keys, each built on FamilyConstats.Prefix, e.g. "family_KEY_NOTICE".
 */
package com.obdario.family.common;

/**
 * 家族内需要保存到默认文件内的键
 */
public class SpKeyCfg {

    public static final String KEY_NOTICE = FamilyConstats.Prefix + "KEY_NOTICE";

    public static final String KEY_RECENTMSG_ATME_RECEIVEGIFT = FamilyConstats.Prefix + "key_recentmsg_atme_receivegift_";
}
