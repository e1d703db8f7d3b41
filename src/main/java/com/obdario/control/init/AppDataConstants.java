/*
 * Holds one string constant, VOIP_TIPS, whose value matches its name.
 */
package com.obdario.control.init;

public class AppDataConstants {
    public static final String VOIP_TIPS = "VOIP_TIPS";
}
