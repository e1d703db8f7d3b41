/*
 * Holds only a log tag constant and has no behaviour.
 */
package com.obdario.common.util;

public class TianyiUtils {
    public final static String TAG = "TianyiUtils";
}
