/*
 * Formats millisecond timestamps either as date strings or as relative labels in Chinese.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.text.TextUtils;

import com.rensavio.android.sdk.utils.log.RensaVioLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    private static final String TAG = "TimeUtils";

    /**
     * 将时间戳转化为日期字符串 默认日期格式为 yyyy-MM-dd HH:mm:ss
     *
     * @param timeStamp 毫秒
     * @param formatStr 格式化日期字符串
     * @return
     */
    public static String timeStamp2DateStr(long timeStamp, String formatStr) {
        // A timestamp of 0 is treated as unset and gives "".
        if (timeStamp == 0) {
            return "";
        }

        if (TextUtils.isEmpty(formatStr)) {
            formatStr = "yyyy-MM-dd HH:mm:ss";
        }

        // Formatting uses the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        return format.format(new Date(timeStamp));
    }

    /**
     * 按时间差显示相对时间
     *
     * @param curTimeMillis 当前时间戳
     * @param timeMillis 要转换的时间戳
     * @return
     */
    public static String timeFormatDateLine(long curTimeMillis, long timeMillis) {
        String results = "";
        // Integer division truncates: a difference of 5400 seconds (90 minutes) passes the
        // one-hour bound and shows as 5400 / 3600 = 1 hour ago.
        long seconds = (curTimeMillis - timeMillis) / 1000;

        RensaVioLog.d(TAG, "当前时间:" + timeStamp2DateStr(curTimeMillis, ""));
        RensaVioLog.d(TAG, "转换时间:" + timeStamp2DateStr(timeMillis, ""));

        // Differences of 60 seconds or less, including negative ones from future timestamps, show
        // as just now.
        if (seconds <= 60) { //从简处理，1分钟内显示刚刚
            results = "刚刚";
        } else if (seconds < 1 * 60 * 60) {//一小时内
            results = (seconds / 60) + "分钟前";
        } else if (seconds < 24 * 60 * 60) { //24小时内
            results = (seconds / 3600) + "小时前";
        } else if (seconds < 7 * 24 * 60 * 60) {//七天内
            results = (seconds / (24 * 3600)) + "天前";
        } else {
            // Differences of seven days or more show the target's month, day and time, without the
            // year.
            String formatStr = "MM-dd HH:mm";
            results = timeStamp2DateStr(timeMillis, formatStr);
        }
        return results;
    }
}
