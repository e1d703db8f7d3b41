package com.zalnedex.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp / px conversions with a context's display density (the system's when there is no context).
 */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    /** dp to px. */
    public static float dpToPx(Context context, float dp) {
        return dp * metrics(context).density;
    }

    /** The same as dpToPx: a TK length without unit is in dp. */
    public static float toPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float pxToDp(Context context, float px) {
        return px / metrics(context).density;
    }
}
