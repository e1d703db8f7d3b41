/*
 * Event codes built from the shared prefix; DailySignBinder posts this one when a day row is
 * clicked.
 */
package com.obdario.daily.common;

public class EventCode {

    /**
     * 点击事件码
     */
    public static final String EVENT_CODE_DAILY_SIGN_001 = DailyConstats.Prefixs + "001";
}
