/*
 * Holds the prefix that gift-related key names start with.
 */
package com.obdario.gift.common;

/**
 * @ClassName GiftConstats
 */
public class GiftConstats {


    public static final String Prefix = "gift_";
}
