/*
 * Shared string constants, including the prefix that EventCode builds its codes from.
 */
package com.obdario.daily.common;

public class DailyConstats {

    public final static String Prefixs = "dayly_";

    public static final String COME_FROM_CMD = "popup";
}
