package com.rensavio.obdario.commonlibrary.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * Android 8.0（API 26）上透明或浮窗样式的页面设置固定方向会抛出
 * "Only fullscreen opaque activities can request orientation"，这里在该系统上跳过方向设置。
 */
public class FullScreenOrientationFixer {

    private static boolean isAffected(Activity activity) {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating(activity);
    }

    private static boolean isTranslucentOrFloating(Activity activity) {
        TypedArray ta = null;
        try {
            ta = activity.getTheme().obtainStyledAttributes(new int[]{
                    android.R.attr.windowIsTranslucent,
                    android.R.attr.windowIsFloating,
                    android.R.attr.windowSwipeToDismiss});
            return ta.getBoolean(0, false) || ta.getBoolean(1, false) || ta.getBoolean(2, false);
        } catch (Exception e) {
            return false;
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
    }

    /**
     * 在onCreate（super.onCreate之前）调用：受影响时把清单里的固定方向改为不指定
     */
    public static void fixOnCreate(Activity activity) {
        if (activity == null || !isAffected(activity)) {
            return;
        }
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            if (info != null) {
                info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 在setRequestedOrientation中调用
     *
     * @return true 需要跳过此次方向设置
     */
    public static boolean fixOnSetRequestedOrientation(Activity activity) {
        return activity != null && isAffected(activity);
    }
}
