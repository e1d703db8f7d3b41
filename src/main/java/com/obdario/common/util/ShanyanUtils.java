/*
 * Each of the three methods has an empty body, so calling them does nothing.
 */
package com.obdario.common.util;

import android.content.Context;

public class ShanyanUtils {

    public static void startPreInit() {
    }

    public static void shanyanSDK(Context context) {
    }


    public static void initShanyanSDK(Context context) {
    }

}
