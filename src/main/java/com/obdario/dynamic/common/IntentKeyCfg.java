/*
 * Holds the key prefix for cached position entries, which DynamicModuleManager extends with a
 * position string.
 */
package com.obdario.dynamic.common;

public final class IntentKeyCfg {

    /**
     * 动态位置信息
     */
    public static final String KEY_DYNAMIC_POSITION = DynamicConstats.Prefix + "KEY_DYNAMIC_POSITION";// 发动态界面位置信息
}
