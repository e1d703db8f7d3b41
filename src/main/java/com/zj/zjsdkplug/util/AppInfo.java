package com.zj.zjsdkplug.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The host app's name, package and version, as sent with ad requests.
 */
public class AppInfo {

    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String packageName(Context context) {
        return getPackageName(context);
    }

    /** The application id: the package name the app was built with. */
    public static String getApplicationId(Context context) {
        return getPackageName(context);
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            CharSequence label = context.getApplicationInfo().loadLabel(pm);
            return label == null ? "" : label.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return versionName(context);
    }

    public static String versionName(Context context) {
        PackageInfo pi = context == null ? null : info(context);
        return pi == null || pi.versionName == null ? "" : pi.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int versionCode(Context context) {
        PackageInfo pi = context == null ? null : info(context);
        return pi == null ? 0 : pi.versionCode;
    }
}
