package com.obdario.common.view;

import android.os.Build;

/**
 * 系统版本判断
 */
public class SystemVersionUtil {

    /**
     * Android 4.0 (ICS, API 14) 及以上
     */
    public static boolean hasICS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Android 4.1 (JellyBean, API 16) 及以上
     */
    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Android 4.4 (KitKat, API 19) 及以上
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
