/*
 * Converts between Date values, epoch milliseconds and text in a few fixed patterns, builds
 * Chinese relative-time labels for lists and chats, and turns money amounts and second counts into
 * display strings. The four shared patterns come from getSimpDataFormat, which fills a static
 * field on first use and hands out a clone, so concurrent callers never share one mutable
 * SimpleDateFormat. The other label builders make a fresh SimpleDateFormat on each call. Relative
 * labels rest on daysBetween, which counts calendar days in the default time zone. Many methods
 * turn null or unparsable input into an empty string, zero or null instead of throwing.
 */
package com.obdario.common.util;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting and date helpers; each formatter below is created lazily, once per pattern, and every
 * caller receives its own copy of it.
 */
public class PublicFunction {
    /**
     * Each field stays null until getSimpDataFormat first asks for its pattern; model 0 and any
     * unknown model both fill and reuse this full date-time field.
     */
    private static SimpleDateFormat SimpDataFullForamat = null;
    private static SimpleDateFormat SimpDataNickNameFormat = null; //昵称时间格式化
    private static SimpleDateFormat SimpDataDateFormat = null; //日期格式化
    private static SimpleDateFormat SimpMonthDayFormat = null;//月日格式化

    /**
    * @Description 获取两个时间的比较，不进行时间比较，只核对年月日
    * @param date1
    * @param date2
    * @return
    * boolean
    */
    public static boolean checkTwoDateIsComp(Date date1, Date date2) {

        if (date1 == null && date2 == null) {
            //都传null
            return true;
        }

        if ((date1 == null && date2 != null) || (date1 != null && date2 == null)) {
            //只要有1个为null
            return false;
        }

        // Year, month and day are read in the default time zone through the deprecated Date
        // getters, so two instants on the same local calendar day match whatever their times are.
        return date1.getYear() == date2.getYear()
                && date1.getMonth() == date2.getMonth()
                && date1.getDate() == date2.getDate();
    }

    /**
     * 生成SimpleDateFormat
     *
     * @param model
     * @return
     */
    private static synchronized SimpleDateFormat getSimpDataFormat(int model) {
        // synchronized keeps two threads from both creating a field on first use, and each caller
        // gets a clone because SimpleDateFormat keeps mutable parse state. Models 0 to 3 pick full
        // date-time, the short nickname form, date only and month-day; any other value falls back
        // to the full pattern.
        switch (model) {
            case 0:
                if (SimpDataFullForamat == null)
                    SimpDataFullForamat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                return (SimpleDateFormat) SimpDataFullForamat.clone();
            case 1:
                if (SimpDataNickNameFormat == null)
                    SimpDataNickNameFormat = new SimpleDateFormat("yy/M/d H:m");
                return (SimpleDateFormat) SimpDataNickNameFormat.clone();
            case 2:
                if (SimpDataDateFormat == null)
                    SimpDataDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                return (SimpleDateFormat) SimpDataDateFormat.clone();
            case 3:
                if (SimpMonthDayFormat == null)
                    SimpMonthDayFormat = new SimpleDateFormat("MM月dd日");
                return (SimpleDateFormat) SimpMonthDayFormat.clone();
            default:
                if (SimpDataFullForamat == null)
                    SimpDataFullForamat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                return (SimpleDateFormat) SimpDataFullForamat.clone();
        }
    }

    /**
     * Current time in the yyyy-MM-dd HH:mm:ss pattern; never empty, since the date passed on is
     * never null.
     */
    public static String getFormatDateTime() {
        Date time = new Date();
        return getDataBaseDateTime(time);
    }

    public static String getDataBaseDateTime(Date dt) {
        // A null date yields an empty string, not null.
        if (dt == null) return "";
        return getSimpDataFormat(0).format(dt);
    }

    /**
     * 获取时间戳
     */
    public static long getDateTimeStamp() {
        Date dt = new Date();
        return dt.getTime();
    }

    /**
     * Input must follow yyyy-MM-dd HH:mm:ss from its start; text after a full match is ignored,
     * and unparsable text prints a stack trace and yields null. The parser is lenient by default,
     * so an out-of-range field such as minute 61 rolls over instead of failing.
     */
    public static Date getDataBaseDataTime(String dbTime) {
        if (dbTime == null) return null;
        try {
            return getSimpDataFormat(0).parse(dbTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将String数值转换成date类型
     *
     * @param UNIXString
     * @return
     */
    public static Date getDataUNIXString(String UNIXString) {
        // The text is read as base-10 milliseconds since the epoch; null, blank, decimal or
        // out-of-range text all throw inside parseLong and become null.
        try {
            return new Date(Long.parseLong(UNIXString));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将当前日期转换成String类型
     *
     * @return
     */
    public static String getDataForString() {
        // Today's local date as yyyy-MM-dd.
        try {
            return getSimpDataFormat(2).format(new Date());
        } catch (Exception e) {
            return null;
        }
    }

    public static Date getDataForStringDate(String DateString) {
        if (DateString == null) return null;
        try {
            // A successful parse gives local midnight of that day; text that fails to parse gives
            // null, the same as null input.
            return getSimpDataFormat(2).parse(DateString);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 获取日期，不要时分秒信息
     *
     * @param time 2014-06-15 12:23:43
     * @return 2014-06-15
     */
    public static String getDataTimeDay(String time) {
        String Tip = "";
        // Null or empty input gives an empty string, while text that cannot be parsed gives null,
        // so callers see two different empty results.
        if (time == null || "".equals(time)) return "";
        try {
            Date d = getSimpDataFormat(2).parse(time);
            // The date is formatted with a fresh copy from getSimpDataFormat(2). Parsing stops
            // after the date, so a trailing time such as "
            // 12:23:43" is ignored.
            Tip = getSimpDataFormat(2).format(d);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return Tip;
    }

    /**
     * 获取日期，不要时分秒信息
     *
     * @param time 2014-06-15 12:23:43
     * @return 2014-06-15
     */
    public static String getDataTimeDay(Date time) {
        String Tip = "";
        if (time == null) return "";
        // Only the yyyy-MM-dd part is kept; a null date gives an empty string.
        Tip = getSimpDataFormat(2).format(time);
        return Tip;
    }

    /**
     * 获取日期，不要时分秒信息 汉化
     *
     * @param time 2014-06-15 12:23:43
     * @return 06月15日
     */
    public static String getDataTimeChinaFormart(Date time) {
        String Tip = "";
        if (time == null) return "";
        // Month and day are zero-padded, so any date in March starts with 03月.
        Tip = getSimpDataFormat(3).format(time);
        return Tip;
    }

    /**
     * 获取格式化时间，传入yyyy-MM-dd HH:mm:ss格式的时间
     * 
     * @param dateTime
     * @param WeekModel
     * @return
     */
    public static String formatTimeTip(String dateTime, boolean WeekModel) {
        // Text not in yyyy-MM-dd HH:mm:ss parses to null, and the Date overload then returns an
        // empty string.
        return formatTimeTip(getDataBaseDataTime(dateTime), WeekModel);
    }

    /**
     * 格式化时间
     *
     * @param WeekModel true 7天外显示 一周前；false 显示 MM-dd HH:mm
     * @return 今天 20:00 ； 昨天 11:00 ； 前天 10:20；
     */
    public static String formatTimeTip(Date data, boolean WeekModel) {
        String Tip = "";
        if (data != null) {
            Date ComDate = new Date();
            String returnStr = "";
            String FormatDate = "HH:mm";
            SimpleDateFormat sdfData = null;
            // days is positive when data lies on an earlier local day than now, zero on the same
            // day and negative for a later day.
            int days = daysBetween(data, ComDate);
            // In week mode a later day shows MM-dd HH:mm with no prefix; without week mode a later
            // day reaches the final else and gets the same pattern.
            if (days < 0 && WeekModel) {
                if (data.getTime() <= 0) {// 设定为一周之前
                    return "一周前 ";
                }
                FormatDate = "MM-dd HH:mm";
            } else if (days == 0)
                returnStr = "今天 ";
            else if (days == 1)
                returnStr = "昨天 ";
            else if (days == 2)
                returnStr = "前天 ";
            else {
                // Three or more days back: week mode turns seven or more into the fixed label 一周前
                // with a trailing space, and three to six into MM-dd HH:mm. Example: eight days
                // ago gives 一周前, four days ago gives month, day and time.
                if (WeekModel) {
                    if (days >= 7) {
                        return "一周前 ";
                    }
                    FormatDate = "MM-dd HH:mm";
                } else FormatDate = "MM-dd HH:mm";
            }
            sdfData = new SimpleDateFormat(FormatDate);
            String returnEnd = sdfData.format(data);
            // Prefix and time are joined, e.g. yesterday at 09:05 gives 昨天 09:05.
            Tip = returnStr + returnEnd;
        }
        return Tip;
    }

    /**
     * 获取聊天界面的格式化时间
     * 
     * @param data
     * @param isTitleTime true 返回 yyyy年MM月dd日  星期；false 返回 HH:mm
     * @return
     */
    public static String formatTimeTipForChating(Date data, boolean isTitleTime) {
        String Tip = "";
        if (data != null) {
            // The title form uses the E pattern letter, so the weekday name follows the default
            // locale; the other form is only hours and minutes on a 24-hour clock.
            if (isTitleTime) {
                String returnStr = "";
                String FormatDate = "yyyy年MM月dd日  E";
                SimpleDateFormat sdfData = new SimpleDateFormat(FormatDate);
                String returnEnd = sdfData.format(data);
                Tip = returnStr + returnEnd;
            } else {
                String FormatDate = "HH:mm";
                SimpleDateFormat sdfData = new SimpleDateFormat(FormatDate);
                Tip = sdfData.format(data);
            }
        }
        return Tip;
    }

    /**
     * 获取格式化时间，用于ListItemTime
     * 同一天返回 20:50
     * 
     * @param data
     * @param ComDate
     * @return
     */
    public static String formatTimeDial(Date data, Date ComDate) {
        String Tip = "";
        if (data != null) {
            String returnStr = "";
            String FormatDate = "HH:mm";
            SimpleDateFormat sdfData = null;
            // Days are counted against the supplied ComDate instead of now, so ComDate must be
            // non-null whenever data is, or Calendar.setTime throws.
            int days = daysBetween(data, ComDate);
            // Same day shows only HH:mm; one or two days back return the fixed words with no time;
            // anything else, including a later day that gives a negative count, shows MM-dd.
            if (days == 0)// 同一天
                returnStr = "";
            else if (days == 1)
                return "昨天 ";
            else if (days == 2)
                return "前天 ";
            else {
                FormatDate = "MM-dd";
            }
            sdfData = new SimpleDateFormat(FormatDate);
            String returnEnd = sdfData.format(data);
            Tip = returnStr + returnEnd;
        }
        return Tip;
    }

    /**
     * 两个时间之间的天数
     *
     * @param early
     * @param late
     * @return
     */
    public static final int daysBetween(Date early, Date late) {
        // Both dates are cut back to local midnight before subtracting. Milliseconds are never
        // cleared, but the difference is rounded to whole days, so they and any daylight-saving
        // hour drop out. Example: 23:50 on one day and 00:10 on the next give 1.
        Calendar calst = Calendar.getInstance();
        Calendar caled = Calendar.getInstance();
        calst.setTime(early);
        caled.setTime(late);
        // 设置时间为0时
        calst.set(Calendar.HOUR_OF_DAY, 0);
        calst.set(Calendar.MINUTE, 0);
        calst.set(Calendar.SECOND, 0);
        caled.set(Calendar.HOUR_OF_DAY, 0);
        caled.set(Calendar.MINUTE, 0);
        caled.set(Calendar.SECOND, 0);
        // 得到两个日期相差的天数
        int days = (int) Math.round((caled.getTime().getTime() - calst.getTime().getTime()) / 1000.0 / 3600
                / 24);
        // Positive when late falls on a later local day than early, negative when earlier; a null
        // argument throws from setTime.
        return days;
    }

    /**
     * Only the exact characters 女 and 男 map to 0 and 1; anything else, null included, gives -1.
     */
    public static int getUserSexType(String gender) {
        if ("女".equals(gender))
            return 0;
        else if ("男".equals(gender))
            return 1;
        return -1;
    }

    /**
     * Reverse of getUserSexType but keyed by the codes as strings; unknown codes, including -1,
     * give an empty string.
     */
    public static String getUserSexTypeToString(String getderType) {
        if ("0".equals(getderType))
            return "女";
        else if ("1".equals(getderType))
            return "男";
        return "";
    }

    /**
     * 根据传入的秒数，转换成 h:m:s格式
     * 
     * @param time
     * @return
     */
    public static String formatCompareDateTimeNickName(long time) {
        // Parts are joined without zero padding, e.g. 3725 seconds gives 1:2:5.
        long[] hms = toHMS(time);
        return hms[0] + ":" + hms[1] + ":" + hms[2];
    }

    /**
     * 传入总计秒，转换成hh:mm:ss 的long型分布.
     *
     * @param ms
     * @return
     */
    public static long[] toHMS(long ms) {
        // The argument is treated as seconds: 3725 gives 3725 / 3600 = 1 hour, 3725 % 3600 = 125
        // so 125 / 60 = 2 minutes, and 125 % 60 = 5 seconds. Hours are not capped at 24.
        long hour = ms / 60 / 60;// 小时
        long minute = ms % 3600 / 60;// 分
        long second = ms % 3600 % 60; // 秒
        return new long[] { hour, minute, second };
    }

    public static String formatString(String str) {
        return formatString(str, "");
    }

    public static String formatString(String str, String Rep) {
        // Only null is replaced; an empty string is returned as is.
        if (str == null) return Rep;
        return str;
    }

    public static String getBoolData(Boolean data) {
        // Unboxing a null Boolean throws NullPointerException.
        if (data) return "1";
        return "0";
    }

    public static Boolean getBoolData(int data) {
        // Only positive values are true; zero and negatives are false.
        if (data > 0) return true;
        return false;
    }

    public static Boolean getBoolData(String data) {
        // The match is case-sensitive: only 1 and true count, so TRUE or yes give false.
        if (data != null && (data.equals("1") || data.equals("true"))) return true;
        return false;
    }
    public static Boolean getBoolData(Object data){
        if(data == null)return false;
        // Goes through toString, so Boolean.TRUE and the Integer 1 both count as true, but the
        // Integer 2 does not.
        return getBoolData(data.toString());
    }
    /**
     * 获取爱聊条
     * 
     * @param strMoney 元
     * @return TimeNumber
     */
    public static String convertMoneytoRensavioNum(String strMoney) {
        // The amount in yuan, rounded to cents, is multiplied by 10 and truncated: 1.25 becomes
        // 12.5 and then 12.
        float mon = getMoneyToTimer(strMoney);
        return String.valueOf((int) (mon * 10f));
    }

    /**
     * 获取元信息，保留两位小数
     * 
     * @param strMoney
     * @return
     */
    public static float getMoneyToTimer(String strMoney) {
        int round = 0;
        try {
            // Rounds to whole cents: 3.456 × 100 = 345.6 rounds to 346, giving 3.46. Null or
            // non-numeric text throws inside Float.valueOf and gives 0. The result is a float, so
            // it can differ slightly from the exact decimal.
            round = Math.round(Float.valueOf(strMoney) * 100);
        } catch (Exception e) {
            return 0f;
        }
        float moneyFloat = round / 100f;
        if (moneyFloat == 0) return 0;
        return moneyFloat;
    }

    /**
     * 金钱转成 传入秒单位  用于充值页面
     *
     * @param TimerNumber
     * @return 金钱
     */
    public static String convertTimerToMoney(int TimerNumber) {
        // Zero or negative seconds give 0. Otherwise seconds round up to whole minutes, each
        // minute counts 20, and the total is divided by 100: 61 seconds becomes 2 minutes, then
        // 40, then 0.4.
        if (TimerNumber <= 0) return "0";
        
        int divTime = TimerNumber / 60;
        if (TimerNumber % 60 > 0) {
            divTime = divTime + 1;
        }
        int senTimer = divTime * 20; //20条爱聊为一分钟
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.CHINA);
        // The second call replaces the first, so up to four fraction digits are allowed; the China
        // locale adds grouping commas, e.g. 300000 seconds gives 5000 minutes and 1,000.
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(4);
        return numberFormat.format(senTimer * 1.0 / 100.0);
    }

    /**
     * 金钱转成通话时间/秒/条,金钱必须是YYY.yy格式
     * 
     * @param strMoney
     * @return
     */
    public static String convertMoneytoTime(String strMoney, int showType) {
        String endTime = "";
        String returnString = "";

        // sumTime is the rounded amount times 10, and endTime below holds its integer part as
        // text, e.g. 10 yuan gives 100.0 and then 100.
        float roundFloat = getMoneyToTimer(strMoney);// 保留两位小数
        float sumTime = roundFloat * 10f; //传入 爱聊条

        int senTimer = 0;
        int divTime;
        int modeTime;

        endTime = String.valueOf(sumTime);
        int index = endTime.indexOf('.');
        if (endTime != null && index != -1)
            endTime = endTime.substring(0, index);

        // Types 1 and 2 split sumTime into hours and minutes by 60; any other type first divides
        // by 1.5 and truncates, and if that is under 60 endTime becomes the remainder.
        if (showType == 1 || showType == 2) {
            divTime = (int) sumTime / 60;
            modeTime = (int) sumTime % 60;
        } else {
            senTimer = (int) (sumTime / 1.5);
            divTime = senTimer / 60;
            modeTime = senTimer % 60;
            if (divTime == 0) // 不足1小时只显示分钟
                endTime = String.valueOf(modeTime);
        }

        // Type 1 with 10 yuan: 100 splits into 1 and 40, giving 1小时40分钟. Type 3 with 10 yuan: 100
        // / 1.5 truncates to 66, giving 1小时6分钟. Type 2 gives 100条 for 10 yuan and 50条 for 5 yuan.
        // Any type other than 1, 2 or 3 returns an empty string.
        if (showType == 1 || showType == 3) {
            if (divTime == 0)
                returnString = endTime + "分钟";
            else {
                if (modeTime > 0)
                    returnString = divTime + "小时" + modeTime + "分钟";
                else returnString = divTime + "小时";
            }
        } else if (showType == 2) {
            if (divTime == 0)
                returnString = endTime + "条";
            else //返回条数
                returnString = divTime * 60 + modeTime + "条";
        }
        return returnString;
    }

    /**
     * 用于计费通话界面设置计费时长
     *
     * @param milliseconds
     * @return
     */
    public static String formatDialLength(long milliseconds) {
        try {
            // Works in whole seconds. Any duration of a minute or more returns minutes rounded up
            // with the suffix |分钟, and the hour branch gives the same form: 61000 ms gives 2|分钟,
            // 3600000 gives 60|分钟. Under a minute shows seconds with |秒, and zero or negative
            // shows 未接通.
            long s = milliseconds / 1000;
            int data = (int) s / (60 * 60);//小时
            int minutes = (int) s / 60;// 分钟
            if (data > 0) {
                if (s % 60 != 0) {
                    return minutes + 1 + "|分钟";
                }
                return minutes + "|分钟";
            } else if (minutes > 0) {
                if (s % 60 != 0) {
                    return minutes + 1 + "|分钟";
                }
                return minutes + "|分钟";
            } else {
                if (s > 0)
                    return s + "|秒";
                else return "未接通";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "未接通";
        }
    }

    /**
     * 获取格式化声音时间 ；秒为单位
     *
     * @param time
     * @return
     */
    public static String getSoundTime(long time) {
        // Input is seconds; both parts are padded to two digits, so 125 gives 02:05, while 100
        // minutes or more keep every digit, as 6000 gives 100:00.
        long minute = time / 60;//分钟
        long seconds = time % 60;//秒

        StringBuilder clockStr = new StringBuilder();
        //拼装成mm:ss
        clockStr.append(minute >= 0 && minute < 10 ? "0" + minute : minute + "")
                .append(":")
                .append(seconds >= 0 && seconds < 10 ? "0" + seconds : seconds + "");
        return clockStr.toString();
    }
}
