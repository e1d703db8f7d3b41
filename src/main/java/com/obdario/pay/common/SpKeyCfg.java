/*
 * Holds the preference keys RechargeManager uses for the first and normal recharge styles and for
 * the normal recharge data; each key is pay_ followed by its own constant name.
 */
package com.obdario.pay.common;

/**
 * 缓存数据 key
 */
public class SpKeyCfg {
    public static final String KEY_PAY_RECHARGE_FIRST_STYLE = "pay_" + "KEY_PAY_RECHARGE_FIRST_STYLE";
    public static final String KEY_PAY_RECHARGE_NORMAL_DATA = "pay_" + "KEY_PAY_RECHARGE_NORMAL_DATA";
    public static final String KEY_PAY_RECHARGE_NORMAL_STYLE = "pay_" + "KEY_PAY_RECHARGE_NORMAL_STYLE";
}
