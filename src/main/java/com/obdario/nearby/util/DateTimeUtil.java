package com.obdario.nearby.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化与通话/直播计时
 */
public class DateTimeUtil {

    /**
     * 当前通话已进行的秒数（按分钟计费时使用）
     */
    public static int m_CallSecondTimes = 0;

    /**
     * 计时器已走的秒数
     */
    public int sencond = 0;

    /**
     * 计时器累计走过的秒数（重新计时也不清零），为 0 表示还没有开始计时
     */
    public int timeAll = 0;

    /**
     * 按格式输出日历时间
     */
    public static String format(Calendar calendar, String pattern) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 毫秒时间戳按格式输出
     */
    public static String getData(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * 毫秒时间戳按格式输出
     */
    public static String timeStamp2Date(long timeMillis, String pattern) {
        return getData(timeMillis, pattern);
    }

    /**
     * 秒数转 时:分:秒，如 3661 → 01:01:01
     */
    public static String getHMS(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
    }

    public static String getHMS(String seconds) {
        long value;
        try {
            value = Long.parseLong(seconds == null ? "0" : seconds.trim());
        } catch (NumberFormatException e) {
            value = 0;
        }
        return getHMS(value);
    }

    /**
     * 毫秒数转 分:秒:百分秒（最后一分钟倒计时），如 59990 → 00:59:99
     */
    public static String getMSMs(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        long m = millis / 60000;
        long s = (millis % 60000) / 1000;
        long cs = (millis % 1000) / 10;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", m, s, cs);
    }

    /**
     * 计时器每秒调用一次：秒数加一并返回显示文字（不足一小时为 分:秒）
     *
     * @param isReset 为 true 时从 0 重新计时
     */
    public String GetTimerTip(boolean isReset) {
        if (isReset) {
            sencond = 0;
        } else {
            sencond++;
            timeAll++;
        }
        m_CallSecondTimes = sencond;
        int h = sencond / 3600;
        int m = (sencond % 3600) / 60;
        int s = sencond % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }
}
