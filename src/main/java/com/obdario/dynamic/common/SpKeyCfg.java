/*
 * Preference keys for the dynamic module. KEY_DYNAMIC_POSITION builds the same string as
 * IntentKeyCfg.KEY_DYNAMIC_POSITION, so both name one stored entry.
 */
package com.obdario.dynamic.common;

public class SpKeyCfg {

    //动态添加位置Tips是否展示
    public static final String KEY_DYNAMIC_TIPS_DRAGE = DynamicConstats.Prefix + "KEY_DYNAMIC_TIPS_DRAGE";

    /**
     * 存位置信息
     */
    public static final String KEY_DYNAMIC_POSITION = DynamicConstats.Prefix + "KEY_DYNAMIC_POSITION";// 发动态位置信息
}
