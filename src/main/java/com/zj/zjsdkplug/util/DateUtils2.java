package com.zj.zjsdkplug.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers.
 */
public class DateUtils2 {
    /** Today as yyyy-MM-dd in the device's time zone (a key for per-day counters). */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
