package com.zj.zjsdkplug.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp / px conversions for ad sizes.
 */
public class DensityUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics m = metrics(context);
        return m.widthPixels / m.density;
    }

    public static float getScreenHeightDp(Context context) {
        DisplayMetrics m = metrics(context);
        return m.heightPixels / m.density;
    }

    public static float pxToDp(Context context, int px) {
        return px / metrics(context).density;
    }

    public static int pxToDip(Context context, int px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int pxToDpWithDensity(float density, float px) {
        return (int) (px / density + 0.5f);
    }

    public static int toDp(float density, int px) {
        return (int) (px / density + 0.5f);
    }

    public static int dp2px(float density, float dp) {
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(float density, float dp) {
        return dp2px(density, dp);
    }

    /** dp to px on this device. */
    public static float convert(Context context, int dp) {
        return dp * metrics(context).density;
    }
}
