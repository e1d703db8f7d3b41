package com.zalnedex.core.util;

import android.content.res.Resources;

/**
 * dp to px with the device's display density.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
