/*
 * Holds the shared preference key prefix and one key built from it.
 */
package com.obdario.web.common;

public class SPKeyCfg {

    public static final String PREFIX = "web_";
    public static final String KEY_TYPE_WEB = PREFIX + "KEY_TYPE_WEB";
}
