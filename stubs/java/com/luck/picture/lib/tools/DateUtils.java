// Stand-in for PictureSelector 2.x (com.luck.picture.lib, as modified in this app): DateUtils.timeParse, a duration in milliseconds as "mm:ss".
package com.luck.picture.lib.tools;

import java.util.Locale;

public final class DateUtils {
    private DateUtils() {
    }

    public static String timeParse(long duration) {
        long seconds = Math.max(0, Math.round(duration / 1000.0));
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
