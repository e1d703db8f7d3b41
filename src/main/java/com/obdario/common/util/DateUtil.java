/*
 * Date helpers that convert between "yyyy-MM-dd" strings, epoch seconds, Calendar and Date values,
 * and build week and month bounds, day and month gaps, zodiac labels and ages. An instance also
 * subclasses Date and keeps its own whole-second timestamp. That field is the only instance state,
 * and only getTDate and cover2ReverTime read it. Several static methods fix the zone to
 * Asia/Shanghai. Others use the JVM default zone, so a date string can map to different instants
 * depending on the method chosen.
 */
package com.obdario.common.util;

import com.rensavio.android.sdk.utils.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间、日期处理工具类
 */
public class DateUtil extends Date {

    /**
     * Pattern strings in SimpleDateFormat syntax, suitable for getCurrentDateString and
     * getTimeLong.
     */
    public final static String YYYY_MM_DD = "yyyy-MM-dd";
    public final static String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    private static final long serialVersionUID = 1L;

    /**
     * Seconds since the epoch kept apart from Date's own millisecond time; setTimestamp changes
     * only this field, so getTDate and cover2ReverTime follow it while inherited Date methods do
     * not.
     */
    private int timestamp = 0;

    public DateUtil() {
        // Date's no-arg constructor already holds the current time; this truncates the same moment
        // to whole seconds.
        timestamp = (int) (new Date().getTime() / 1000);
    }

    public DateUtil(int timestamp) {
        // The argument is seconds, so it is widened to long before scaling to milliseconds.
        super(timestamp * 1000L);
        this.timestamp = timestamp;
    }

    public DateUtil(long timestamp) {
        super(timestamp);
        // The argument is milliseconds; the field keeps it divided by 1000, with the remainder
        // dropped.
        this.timestamp = (int) (timestamp / 1000);
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Formats the timestamp field by placeholder letters, not SimpleDateFormat letters: Y year, m
     * month, d day, H hour, i minute, s second, each zero-padded to two digits except the year.
     * For timestamp 0, "Y-m-d H:i:s" becomes "1970-01-01 08:00:00" in Shanghai time; a null
     * pattern gives "".
     */
    public String getTDate(String pattern) {
        String s = "";
        if (pattern == null) {
            return "";
        }
        Calendar cc = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);
        cc.setTimeInMillis(timestamp * (long) 1000);

        String time_Y = (cc.get(Calendar.YEAR)) + "";

        String time_m = "";
        time_m += (cc.get(Calendar.MONTH) + 1 < 10 ? "0" : "") + (cc.get(Calendar.MONTH) + 1);

        String time_d = "";
        time_d += (cc.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "") + (cc.get(Calendar.DAY_OF_MONTH));

        String time_H = "";
        time_H += (cc.get(Calendar.HOUR_OF_DAY) < 10 ? "0" : "") + (cc.get(Calendar.HOUR_OF_DAY));

        String time_i = "";
        time_i += (cc.get(Calendar.MINUTE) < 10 ? "0" : "") + (cc.get(Calendar.MINUTE));

        String time_s = "";
        time_s += (cc.get(Calendar.SECOND) < 10 ? "0" : s) + (cc.get(Calendar.SECOND));

        // Each replaceAll hits every occurrence of that letter anywhere in the pattern, including
        // letters inside literal words. Inserted values are digits only, so a later replacement
        // never rewrites an earlier one.
        return pattern.replaceAll("Y", time_Y).replaceAll("m", time_m).replaceAll("d", time_d).replaceAll("H", time_H).replaceAll("i", time_i)
                .replaceAll("s", time_s);

    }

    /**
     * 2013-6-25	23	12 转换为 timestamp
     *
     * @param yyyy_MM_dd
     * @param h
     * @param m
     * @return
     */
    public static int transTimestamp(String yyyy_MM_dd, String h, String m) {
        // Month is 1-based in the input and reduced by one for Calendar; the calendar is lenient,
        // so out-of-range parts roll over into the next unit. A date string with fewer than three
        // dash-separated parts, or any non-numeric part, throws an unchecked exception.
        Calendar cc = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);

        String[] arr = yyyy_MM_dd.split("-");

        cc.set(Integer.parseInt(arr[0]) // YEAR
                , Integer.parseInt(arr[1]) - 1 // MONTH
                , Integer.parseInt(arr[2]) // DATE
                , Integer.parseInt(h) // HOUR
                , Integer.parseInt(m) // MIN
                , 0 // s
        );

        // Milliseconds left over from the current time are dropped by the division. For example,
        // ("2013-6-25","23","12") gives 1372173120, which is 15:12 UTC.
        return (int) (cc.getTimeInMillis() / 1000);

    }

    /**
     * 2013-6-25	23	12 转换为 timestamp
     *
     * @param yyyy_MM_dd
     * @param h
     * @param m
     * @return
     */
    public static int transTimestamp(String yyyy_MM_dd, String h, String m, String s) {
        // Same as the three-argument form, but with the seconds taken from s instead of 0.
        Calendar cc = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);

        String[] arr = yyyy_MM_dd.split("-");

        cc.set(Integer.parseInt(arr[0]) // YEAR
                , Integer.parseInt(arr[1]) - 1 // MONTH
                , Integer.parseInt(arr[2]) // DATE
                , Integer.parseInt(h) // HOUR
                , Integer.parseInt(m) // MIN
                , Integer.parseInt(s) // s
        );

        return (int) (cc.getTimeInMillis() / 1000);

    }

    /**
     * 获取当前时间戳
     *
     * @return
     */
    public static int curTimestamp() {
        Calendar cc = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);
        // An epoch count does not depend on zone or locale, so this equals the current time
        // divided by 1000.
        return (int) (cc.getTimeInMillis() / 1000);
    }

    /**
     * 取得当月天数
     */
    public static int getDayNumOfMonth(String strDate) {

        int maxDate = 0;
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);
        try {
            // Day 1 is set first so that a current day such as the 31st cannot push a shorter
            // target month into the next one. For "2024-02", the result is 29.
            cal.set(Calendar.DATE, 1);
            cal.set(Calendar.YEAR, Integer.parseInt(strDate.split("-")[0]));
            cal.set(Calendar.MONTH, Integer.parseInt(strDate.split("-")[1]) - 1);

            maxDate = cal.getActualMaximum(Calendar.DATE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return maxDate;
    }

    /**
     * 获取星期 yyyy-MM-dd
     *
     * @param strDate
     * @return
     */
    public static String getDayOfWeek(String strDate) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);
        cal.set(Calendar.YEAR, Integer.parseInt(strDate.split("-")[0]));
        cal.set(Calendar.MONTH, Integer.parseInt(strDate.split("-")[1]) - 1);
        // The day is set one below the input, and the lenient calendar rolls day 0 back to the
        // previous month's end. So "2024-01-01", a Monday, is looked up as 2023-12-31, a Sunday,
        // whose DAY_OF_WEEK of 1 maps to "一".
        cal.set(Calendar.DATE, Integer.parseInt(strDate.split("-")[2]) - 1);

        String dayname;
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                dayname = "一";
                break;
            case 2:
                dayname = "二";
                break;
            case 3:
                dayname = "三";
                break;
            case 4:
                dayname = "四";
                break;
            case 5:
                dayname = "五";
                break;
            case 6:
                dayname = "六";
                break;
            case 7:
                dayname = "日";
                break;
            default:
                dayname = "未知";
                break;
        }

        return dayname;

    }

    /**
     * 通过配置/已知 当前时间计算出config之后的时间
     *
     * @param configDay 配置的值
     * @return
     */
    public static Date getConfigDate(int configDay) {
        // Uses the default zone and keeps the current time of day; a negative configDay moves
        // back.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, configDay);
        return cal.getTime();
    }

    /**
     * 获取当前时间
     *
     * @param type
     * @return
     */
    public static String getCurrentDateString(String type) {
        // The pattern uses SimpleDateFormat syntax and the default zone; a malformed pattern
        // throws IllegalArgumentException.
        DateFormat df = new SimpleDateFormat(type);
        return df.format(new Date());
    }

    /**
     * 获取指定周数
     *
     * @param date
     * @return
     */
    public static int getWeekOfYear(Date date) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        // Weeks start on Monday, while the minimum number of days in week 1 still comes from the
        // default locale.
        gc.setFirstDayOfWeek(Calendar.MONDAY);
        return gc.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 获取指定时间星期一 00:00:00
     *
     * @param calendar
     * @return
     */
    public static Date getMondayOfWeek(Calendar calendar) {
        // The clone leaves the caller's calendar unchanged. With Monday as the week start, setting
        // DAY_OF_WEEK stays inside the Monday–Sunday week, so a Sunday input moves back six days.
        // Milliseconds are kept from the input.
        Calendar cal = (Calendar) calendar.clone();
        cal.setFirstDayOfWeek((int) Calendar.MONDAY);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    /**
     * 获取指定时间周日 23:59:59
     *
     * @param calendar
     * @return
     */
    public static Date getSundayOfWeek(Calendar calendar) {
        Calendar cal = (Calendar) calendar.clone();
        cal.setFirstDayOfWeek((int) Calendar.MONDAY);
        // With Monday as the first day, Sunday is the last day of the week, so this moves forward
        // to the end of the same week.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        return cal.getTime();
    }

    /**
     * 获取当前时间星期一 00:00:00
     *
     * @return
     */
    public static Date getMondayOfWeek() {
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        // The first day of the week is set before the time so that the DAY_OF_WEEK change below
        // resolves within the Monday-based week.
        cal.setFirstDayOfWeek((int) Calendar.MONDAY);
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    /**
     * 获取当前时间周日 23:59:59
     *
     * @return
     */
    public static Date getSundayOfWeek() {
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setFirstDayOfWeek((int) Calendar.MONDAY);
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);

        return cal.getTime();
    }

    /**
     * 获取指定时间月第一天 00:00:00
     *
     * @param calendar
     * @return
     */
    public static Date getFirstDayOfMonth( Calendar calendar) {
        // The MONTH set is a no-op that reasserts the input month. Day 1 is the Gregorian minimum,
        // and milliseconds are kept.
        Calendar cal = (Calendar) calendar.clone();
        cal.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        cal.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    /**
     * 获取指定月最后天数 23:59:59
     *
     * @param calendar
     * @return
     */
    public static Date getLastDayOfMonth( Calendar calendar) {
        Calendar cal = (Calendar) calendar.clone();
        cal.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        // getActualMaximum follows the month's length, leap years included: 29 for February 2024.
        cal.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        return cal.getTime();
    }

    /**
     * 通过配置/已知 当前时间计算出config之后的时间
     *
     * @param date      当前时间
     * @param configDay 配置的值
     * @return
     */
    public static Date addConfigDate(Date date, int configDay) {
        // Works like getConfigDate, but the count starts from the given date instead of now.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_YEAR, configDay);
        return cal.getTime();
    }

    /**
     * 根据时间戳得到与本对象时间相差的时间
     *
     * @param timestamp
     * @return
     */
    public String cover2ReverTime(int timestamp) {
        String realtime = "";
        int timestamp1 = this.timestamp;
        // The gap is this object's timestamp minus the argument, in seconds. Years are counted as
        // 365 days and months as 30 days.
        int years = (timestamp1 - timestamp) / (1 * 60 * 60 * 24 * 365);
        int months = (timestamp1 - timestamp) / (1 * 60 * 60 * 24 * 30);
        int days = (timestamp1 - timestamp) / (1 * 60 * 60 * 24);
        int hours = (timestamp1 - timestamp) / (1 * 60 * 60);
        int minutes = (timestamp1 - timestamp) / 60;
        int seconds = (timestamp1 - timestamp);
        // The largest unit with a count of at least one wins. A gap of 3,000,000 s gives "1月", and
        // 90,000 s gives "1天". A zero or negative gap returns "".
        if (years > 0) {
            realtime = years + "年";
        } else if (months > 0) {
            realtime = months + "月";
        } else if (days > 0) {
            realtime = days + "天";
        } else if (hours > 0) {
            realtime = hours + "小时";
        } else if (minutes > 0) {
            realtime = minutes + "分";
        } else if (seconds > 0) {
            realtime = seconds + "秒";
        }
        return realtime;
    }

    /**
     * 计算两个日期所差的天数
     *
     * @param d1 日期1
     * @param d2 日期2
     * @return 日期所差天数
     */
    public static int getDaysBetween(Calendar d1, Calendar d2) {
        // Only the local references are swapped, so the argument order does not matter.
        if (d1.after(d2)) { // swap dates so that d1 is start and d2 is end
            Calendar swap = d1;
            d1 = d2;
            d2 = swap;
        }
        // Starts from the day-of-year difference, then adds each full year length from d1's year
        // up to y2. For 2023-12-31 to 2024-01-01, 1 − 365 = −364, plus 365 for 2023, gives 1.
        int days = d2.get(Calendar.DAY_OF_YEAR) - d1.get(Calendar.DAY_OF_YEAR);
        int y2 = d2.get(Calendar.YEAR);
        if (d1.get(Calendar.YEAR) != y2) {
            // The clone keeps the advancing year from changing the caller's calendar.
            d1 = (Calendar) d1.clone();
            do {
                days += d1.getActualMaximum(Calendar.DAY_OF_YEAR);
                d1.add(Calendar.YEAR, 1);
            } while (d1.get(Calendar.YEAR) != y2);
        }
        return days;
    }

    /**
     * 计算两个日期所差的月数
     *
     * @param d1 日期1
     * @param d2 日期2
     * @return 日期所差月数
     */
    public static int getMonthsBetween(Calendar d1, Calendar d2) {
        if (d1.after(d2)) { // swap dates so that d1 is start and d2 is end
            Calendar swap = d1;
            d1 = d2;
            d2 = swap;
        }
        // Days of the month are ignored. For 2023-11 to 2024-02, 1 − 10 = −9, plus 12, gives 3.
        int months = d2.get(Calendar.MONTH) - d1.get(Calendar.MONTH);
        int y2 = d2.get(Calendar.YEAR);
        if (d1.get(Calendar.YEAR) != y2) {
            d1 = (Calendar) d1.clone();
            do {
                // The maximum MONTH value is 11 for Gregorian years, so each year step adds 12
                // months.
                months += d1.getActualMaximum(Calendar.MONTH) + 1;
                d1.add(Calendar.YEAR, 1);
            } while (d1.get(Calendar.YEAR) != y2);
        }
        return months;
    }

    /**
     * 使用Calendar类判断两个时间是否在同一天
     *
     * @param d1 时间1
     * @param d2 时间2
     * @return 同一天返回true, 反之返回false
     */
    public static boolean isSameDay(Calendar d1, Calendar d2) {
        // Each calendar's fields are read in its own zone, so two calendars at the same instant in
        // different zones can compare unequal.
        return (d1.get(Calendar.YEAR) == d2.get(Calendar.YEAR)) && (d1.get(Calendar.MONTH) == d2.get(Calendar.MONTH))
                && (d1.get(Calendar.DAY_OF_MONTH) == d2.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Moves by day calendar days in the default zone, with rollover across months, and sets the
     * time to midnight. Jan 31 plus 1 gives Feb 1 00:00:00; milliseconds are kept.
     */
    public static Date getDateAfter(Date d, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        return now.getTime();
    }

    /**
     * 把日期字符串转换成星座
     *
     * @param date 日期 yyyy-MM-dd
     */
    public static String getConstellation(String date) {
        int month = 0;
        int day = 0;
        String constellation = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // A date that fails to parse leaves month and day at 0, no range below matches, and
            // the result is "".
            Date d = format.parse(date);
            if (d != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(d);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The ranges do not overlap, so at most one branch assigns. The last sign spans the year
        // end through its two month clauses.
        if ((month == 1 && day >= 20) || (month == 2 && day <= 18)) {
            constellation = "水瓶座";
        }
        if ((month == 2 && day >= 19) || (month == 3 && day <= 20)) {
            constellation = "双鱼座";
        }
        if ((month == 3 && day >= 21) || (month == 4 && day <= 19)) {
            constellation = "白羊座";
        }
        if ((month == 4 && day >= 20) || (month == 5 && day <= 20)) {
            constellation = "金牛座";
        }
        if ((month == 5 && day >= 21) || (month == 6 && day <= 21)) {
            constellation = "双子座";
        }
        if ((month == 6 && day >= 22) || (month == 7 && day <= 22)) {
            constellation = "巨蟹座";
        }
        if ((month == 7 && day >= 23) || (month == 8 && day <= 22)) {
            constellation = "狮子座";
        }
        if ((month == 8 && day >= 23) || (month == 9 && day <= 22)) {
            constellation = "处女座";
        }
        if ((month == 9 && day >= 23) || (month == 10 && day <= 23)) {
            constellation = "天秤座";
        }
        if ((month == 10 && day >= 24) || (month == 11 && day <= 22)) {
            constellation = "天蝎座";
        }
        if ((month == 11 && day >= 23) || (month == 12 && day <= 21)) {
            constellation = "射手座";
        }
        if ((month == 12 && day >= 22) || (month == 1 && day <= 19)) {
            constellation = "摩羯座";
        }
        return constellation;
    }


    /**
     * 获取年龄 yyyy-MM-dd
     *
     * @param date
     * @return
     */
    public static int getAge(String date) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date birthDay = null;
        try {
            // If parsing fails, birthDay stays null and the method returns 0. It also returns 0
            // for a birth date after now.
            birthDay = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        if (birthDay == null || cal.getTime().before(birthDay)) {
            return 0;
        }
        int yearNow = cal.get(Calendar.YEAR);// 当前年份
        int monthNow = cal.get(Calendar.MONTH);// 当前月份
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);// 当前日期

        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth; // 计算整岁数
        // One year is taken off when this year's birthday has not arrived yet. Born 2000-03-15, on
        // 2024-03-10 the result is 24 − 1 = 23; on 2024-03-15 it is 24.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {// 当前日期在生日之前，年龄减一
                    age--;
                }
            } else {
                age--;// 当前月份在生日之前，年龄减一
            }
        }
        return age;
    }

    public static long getTimeLong(String format, String time) {
        // Empty or null arguments, judged by StringUtils.isEmpty, return 0 before any parsing.
        if (StringUtils.isEmpty(format) || StringUtils.isEmpty(time)) {
            return 0L;
        }
        try {
            // Parses in the default zone and returns epoch milliseconds. A ParseException is
            // printed and gives 0, but a malformed pattern's IllegalArgumentException is not
            // caught.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            Date parse = simpleDateFormat.parse(time);
            if (parse != null) {
                return parse.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

}
