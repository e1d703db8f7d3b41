package com.rensavio.obdario.commonlibrary.utils;

import android.os.Looper;

/**
 * 页面操作相关工具
 */
public class ActivityUtils {

    /**
     * 默认的防重复点击间隔（毫秒）
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;

    private static long lastClickTime;

    /**
     * 是否快速重复点击（距上次点击不足500毫秒）
     */
    public static boolean isFastClick() {
        return isFastClick(MIN_CLICK_DELAY_TIME);
    }

    /**
     * 是否快速重复点击
     *
     * @param delayTime 间隔（毫秒），距上次点击不足该间隔时返回true，此次点击不计入
     * @return
     */
    public static synchronized boolean isFastClick(int delayTime) {
        long curClickTime = System.currentTimeMillis();
        if (lastClickTime != 0 && curClickTime - lastClickTime >= 0 && curClickTime - lastClickTime < delayTime) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    /**
     * 当前是否在主线程
     */
    public static boolean isInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
