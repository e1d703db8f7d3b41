/*
 * Holds the intent extra key name for the come-from value.
 */
package com.obdario.daily.common;

public class IntentKeyCfg {
    public static final String KEY_COME_FROM = "key_come_from";
}
