/*
 * Builds gift key names from GiftConstats.Prefix, giving "gift_KEY_GIFT_SRC_SWITCH".
 */
package com.obdario.gift.common;

public class SpKeyCfg {

    public static final String KEY_GIFT_SRC_SWITCH = GiftConstats.Prefix  + "KEY_GIFT_SRC_SWITCH";
}
