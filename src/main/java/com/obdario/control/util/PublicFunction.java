/*
 * Static helpers that turn dates, money amounts, durations, flags and file contents into display
 * strings or values, and back again. Date text is parsed and formatted through GetSimpDataFormat,
 * which lazily builds three shared patterns under a lock and returns a fresh clone for each call.
 * The relative-day labels in FormatTimeTip and FormatTimeDial rest on daysBetween, which counts
 * whole calendar days. convertMoneytoTime and convertMoneytoRensavioNum both start from
 * getMoneyToTimer's scaled amount. Most failures come back as null, "" or 0 instead of an
 * exception.
 */
package com.obdario.control.util;

import com.obdario.control.init.Config;
import com.obdario.control.tools.MediaManagerBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 基础类
 *
 */
public class PublicFunction {

	/**
	 * Created on first use and kept as a template; GetSimpDataFormat hands each caller its own
	 * copy of it.
	 */
	private static SimpleDateFormat SimpDataFullForamat = null;

	private static SimpleDateFormat SimpDataNickNameFormat = null;

	private static SimpleDateFormat SimpDataDateFormat = null;

	/**
	 * True when both dates are null, or when both fall on the same calendar day in the default
	 * time zone, judged by year, month and day-of-month. The time of day is ignored, and exactly
	 * one null gives false.
	 */
	public static boolean CheckTwoDateIsComp(Date date1, Date date2) {
		if (date1 == null && date2 == null)
			return true;
		if (date1 == null && date2 != null || date1 != null && date2 == null)
			return false;
		return date1.getYear() == date2.getYear()
				&& date1.getMonth() == date2.getMonth()
				&& date1.getDate() == date2.getDate();
	}

	/**
	 * Model 1 gives "yy/M/d H:m", model 2 gives "yyyy-MM-dd" and any other value gives the full
	 * "yyyy-MM-dd HH:mm:ss" pattern. The method is synchronized, so each template is created only
	 * once even when several first calls arrive together.
	 */
	private static synchronized SimpleDateFormat GetSimpDataFormat(int model) {
		SimpleDateFormat format = null;
		switch (model) {
			case 1:
				if (SimpDataNickNameFormat == null) {
					SimpDataNickNameFormat = new SimpleDateFormat("yy/M/d H:m");
				}
				format = SimpDataNickNameFormat;
				break;
			case 2:
				if (SimpDataDateFormat == null)
					SimpDataDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd");
				format = SimpDataDateFormat;
				break;
			default: {
				if (SimpDataFullForamat == null)
					SimpDataFullForamat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
				format = SimpDataFullForamat;
				break;
			}
		}

		// The clone is needed because SimpleDateFormat keeps its parse and format state in the
		// instance, so callers sharing the template could spoil each other's results.
		return (SimpleDateFormat) format.clone();
	}

	/**
	 * 获得格式化后的当前时间字符串
	 *
	 */
	public static String GetFormatDateTime() {
		return GetDataBaseDateTime(new Date());
	}

	/***
	 * 时间转数据库字符串
	 *
	 * @param dt
	 */
	public static String GetDataBaseDateTime(Date dt) {
		if (dt == null) {
			return "";
		}
		return GetSimpDataFormat(0).format(dt);
	}

	public static long GetDateTimeStamp() {
		Date dt = new Date();
		return dt.getTime();
	}

	/**
	 * 数据库字符串转时间
	 *
	 * @param dbTime
	 */
	public static Date GetDataBaseDataTime(String dbTime) {
		// Null input, or text that does not match "yyyy-MM-dd HH:mm:ss", gives null; a parse
		// failure is printed, not thrown.
		if (dbTime == null)
			return null;
		try {
			return GetSimpDataFormat(0).parse(dbTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;

	}

    /**
     * Reads the text as epoch milliseconds. Null or non-numeric input is caught and gives null.
     */
    public static Date getDataUNIXString(String UNIXString) {
        try {
            return new Date(Long.parseLong(UNIXString));
        } catch (Exception e) {
            return null;
        }
    }

    /**
	 * 字符串转时间
	 *
	 * @param DateString
	 */
	public static Date GetDataForStringDate(String DateString) {
		if (DateString == null)
			return null;
		try {
			// parse reads from the start of the text and stops after the date, so a full
			// "yyyy-MM-dd HH:mm:ss" string also parses and loses its time part.
			return GetSimpDataFormat(2).parse(DateString);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Normalises date text to "yyyy-MM-dd" by parsing it and formatting it again, so a full
	 * timestamp comes back as just its date. Null or empty text gives "", while unparsable text
	 * gives null.
	 */
	public static String GetDataTimeDay(String time) {
		try {
			if (time == null || "".equals(time))
				return "";
			SimpleDateFormat s = GetSimpDataFormat(2);
			Date d;
			d = s.parse(time);
			return GetSimpDataFormat(2).format(d);
		} catch (Exception m) {
			m.printStackTrace();
			return null;
		}
	}

	public static String GetDataTimeDay(Date time) {
		if (time == null)
			return "";
		return GetSimpDataFormat(2).format(time);
	}

	/**
	 * 格式化 时间标识
	 *
	 * @param dateTime 时间
	 * @param WeekModel 是否显示周模式
	 */
	public static String FormatTimeTip(String dateTime, boolean WeekModel) {
		Date data = GetDataBaseDataTime(dateTime);
		return FormatTimeTip(data, WeekModel);
	}

	/**
	 * 格式化 时间标识
	 *
	 * @param data 时间
	 * @param WeekModel 是否显示周模式
	 */
	public static String FormatTimeTip(Date data, boolean WeekModel) {
		// days counts calendar days from data back to now. Counts 0, 1 and 2 get a today,
		// yesterday or day-before prefix with "HH:mm", and older dates show "MM-dd HH:mm". In week
		// mode, anything 7 or more days old returns a fixed label instead.
		if (data != null) {
			Date ComDate = new Date();
			String returnStr = "";
			String FormatDate = "HH:mm";
			int days = daysBetween(data, ComDate);
			// A date after today gives a negative count. In week mode it shows month, day and time
			// with no prefix; outside week mode it reaches the last else and gets the same
			// pattern.
			if (days < 0 && WeekModel) {
				if (data.getTime() <= 0) {
					return "一周前 ";
				}
				FormatDate = "MM-dd HH:mm";
			} else {
				if (days == 0)
					returnStr = "今天 ";
				else if (days == 1)
					returnStr = "昨天 ";
				else if (days == 2)
					returnStr = "前天 ";
				else {
					if (WeekModel) {
						if (days >= 7) {
							return "一周前 ";
						}
						FormatDate = "MM-dd HH:mm";
					} else {
						FormatDate = "MM-dd HH:mm";
					}
				}
			}

			SimpleDateFormat sdf = new SimpleDateFormat(FormatDate);
			String returnEnd = sdf.format(data);

			return returnStr + returnEnd;
		} else {
			return "";
		}
	}
	/**
	 * 格式化 时间标识
	 *
	 * @param data 时间
	 */
	public static String FormatTimeTipForChating(Date data,boolean isTitleTime) {
		// Title times show year, month, day and the weekday name from pattern "E" in the default
		// locale. Other times show only "HH:mm".
		if (data != null) {
			if (isTitleTime) {
				String returnStr = "";
				String FormatDate = "yyyy年MM月dd日  E";
				SimpleDateFormat sdf = new SimpleDateFormat(FormatDate);
				String returnEnd = sdf.format(data);
				return returnStr + returnEnd;
			}else{
				String FormatDate = "HH:mm";
				SimpleDateFormat sdf2 = new SimpleDateFormat(FormatDate);
				return sdf2.format(data);
			}
		} else {
			return "";
		}
	}

	/**
	 * 格式化 时间标识
	 *
	 * @param data 时间
	 * @param ComDate 时间
	 */
	public static String FormatTimeDial(Date data, Date ComDate) {
		if (data != null) {
			String returnStr = "";
			String FormatDate = "HH:mm";
			// Counts relative to ComDate rather than now. The same day shows "HH:mm", one or two
			// days earlier return only the word, and any other count, including a later date,
			// shows "MM-dd".
			int days = daysBetween(data, ComDate);
			if (days == 0)
				returnStr = "";
			else if (days == 1)
				return "昨天 ";
			else if (days == 2)
				return "前天 ";
			else
				FormatDate = "MM-dd";

			SimpleDateFormat sdf = new SimpleDateFormat(FormatDate);
			String returnEnd = sdf.format(data);

			return returnStr + returnEnd;
		} else {
			return "";
		}
	}

	/**
	 * 计算两个时间差，返回的是的天数
	 *
	 * @param early
	 * @param late
	 */
	public static final int daysBetween(Date early, Date late) {

		// Both dates are moved to midnight in the default time zone before subtracting, so only
		// calendar days count: 23:50 on one day and 00:10 the next give 1. Milliseconds are not
		// cleared, but dividing the second difference by 86400 and rounding absorbs them, and it
		// also absorbs 23- or 25-hour daylight-saving days. The result is negative when early
		// falls after late.
		Calendar calst = Calendar.getInstance();
		Calendar caled = Calendar.getInstance();
		calst.setTime(early);
		caled.setTime(late);
		calst.set(Calendar.HOUR_OF_DAY, 0);
		calst.set(Calendar.MINUTE, 0);
		calst.set(Calendar.SECOND, 0);
		caled.set(Calendar.HOUR_OF_DAY, 0);
		caled.set(Calendar.MINUTE, 0);
		caled.set(Calendar.SECOND, 0);
		// 得到两个日期相差的天数
		int days = (int) Math.round(((int) (caled.getTime().getTime() / 1000) - (int) (calst
				.getTime().getTime() / 1000)) / 3600.0 / 24);

		return days;
	}

	/**
	 * 获得 1男 0女
	 *
	 * @param gender
	 */
	public static int GetUserSexType(String gender) {
		// Any other text, including null, gives -1.
		int sex = -1;
		if ("女".equals(gender)) {
			sex = 0;
		} else if ("男".equals(gender)) {
			sex = 1;
		}
		return sex;
	}

	/**
	 * 获得男女
	 *
	 * @param getderType
	 */
	public static String GetUserSexTypeToString(String getderType) {
		String sex = "";
		if ("0".equals(getderType)) {
			sex = "女";
		} else if ("1".equals(getderType)) {
			sex = "男";
		}
		return sex;
	}

	public static String FormatCompareDateTimeNickName(long time) {
		// The parts are not zero-padded, so 3725 gives "1:2:5".
		long[] hms = toHMS(time);
		return hms[0] + ":"
				+ hms[1] + ":"
				+ hms[2];
	}

	/**
	 * The argument is taken as seconds: 3725 gives hour 1, minute 2, second 5.
	 */
	public static long[] toHMS(long ms) {
		long hour = ms / 60 / 60;
		long minute = ms % (60 * 60) / 60;
		long second = ms % (60 * 60) % 60;
		long[] returntime = new long[3];
		returntime[0] = hour;
		returntime[1] = minute;
		returntime[2] = second;
		return returntime;
	}

	public static Boolean IsNumber(Object numberString) {
		// Null or empty input gives false. Any other input is judged by
		// SystemRegex.checkStringIsAllNumber on its toString().
		if (numberString != null && !numberString.toString().equals("")) {
			return SystemRegex.checkStringIsAllNumber(numberString.toString());
		}
		return false;
	}

	/**
	 * 格式化 字符串
	 *
	 * @param str
	 */
	public static String FormatString(String str) {
		return FormatString(str, "");
	}

	/**
	 * 格式化 字符串
	 *
	 * @param str 字符串
	 * @param Rep 替换字符串
	 */
	public static String FormatString(String str, String Rep) {
		// Null is replaced by Rep, while an empty string is kept as it is.
		if (str == null) {
			return Rep;
		}
		return str;
	}

	/***
	 * 转整数 0 or 1
	 *
	 * @param data
	 */
	public static String getBoolData(Boolean data) {
		// data is unboxed, so a null Boolean throws NullPointerException.
		return data ? "1" : "0";
	}

	/***
	 * 逻辑转布尔
	 *
	 * @param data
	 */
	public static Boolean getBoolData(int data) {
		return data > 0 ? true : false;
	}

	/***
	 * 逻辑转布尔
	 *
	 * @param data
	 */
	public static Boolean getBoolData(String data) {
		// Only the exact, case-sensitive texts "1" and "true" count as true; "TRUE" or "2" give
		// false.
		return data != null
				&& (data.equals("1") || data.equals("true")) ? true : false;
	}

	public static Boolean getBoolData(Object data) {
		if (data == null)
			return false;
		// This works on toString(), so an Integer 2 passed as Object gives false, unlike the int
		// overload, where any positive value is true.
		return getBoolData(data.toString());
	}

	/**
	 * 获得文件内文本内容
	 *
	 * @param filePath 文件地址
	 */
	public static String GetFileDataString(String filePath) {
		return GetFileDataString(filePath, Config.SystemDataEncod);

	}

	/**
	 * 获得文件内文本内容
	 *
	 * @param filePath 文件地址
	 * @param Encod 编码
	 */
	public static String GetFileDataString(String filePath, String Encod) {

		// A null from GetCheckFileExistsObject returns null without opening a stream.
		File DataFile = MediaManagerBase.GetCheckFileExistsObject(filePath);

		if (DataFile != null) {
			FileInputStream sqlStream = null;
			try {
				sqlStream = new FileInputStream(DataFile);
				// The stream is closed in finally even when reading throws. Any exception here is
				// swallowed and null is returned.
				return GetFileDataString(sqlStream, Encod);
			} catch (Exception e) {

			} finally {
				if (sqlStream != null)
					try {
						sqlStream.close();
					} catch (IOException e) {
					}
				;
			}
			return null;
		}
		return null;
	}

	/**
	 * 获得文件内文本内容
	 *
	 * @param stream 输入流
	 */
	public static String GetFileDataString(InputStream stream) {
		return GetFileDataString(stream, Config.SystemDataEncod);
	}

	/**
	 * 获得文件内文本内容
	 *
	 * @param stream 输入流
	 * @param Encod 编码
	 */
	public static String GetFileDataString(InputStream stream, String Encod) {
		if (stream == null)
			return null;
		// A null or empty encoding falls back to Config.SystemDataEncod.
		if (Encod == null || Encod.equals(""))
			Encod = Config.SystemDataEncod;
		ByteArrayOutputStream outStream = null;
		try {
			outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			// Reads to the end of the stream in 1 KB chunks. The stream is not closed here: the
			// file overload closes its own, and other callers keep theirs.
			while ((len = stream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			// All bytes are decoded in one go, so a multi-byte character split across a chunk
			// boundary stays whole. An unknown encoding name throws, is caught, and gives null.
			return new String(outStream.toByteArray(), Encod);

		} catch (Exception e) {
		} finally {
			if (outStream != null)
				try {
					outStream.close();
				} catch (Exception e) {
				}
		}
		return null;
	}

	/***
	 * 外城转余额
	 *
	 * @param strMoney
	 */
	public static String convertMoneytoRensavioNum(String strMoney) {
		// Calls with show set to true, so negative amounts are converted too: "1.234" gives
		// "12.3".
		float mon = getMoneyToTimer(strMoney, true);
		return String.valueOf(mon);
	}

	public static float getMoneyToTimer(String strMoney, boolean show) {
		// Null always gives 0. With show set to false, any amount starting with "-" also gives 0.
		if (strMoney == null
				|| (!show && strMoney != null && strMoney.startsWith("-"))) {
			return 0;
		}
		try {
			float moneyFloat = Float.valueOf(strMoney);
			// Rounds the amount ×100 to a whole number and then divides by 10, giving ten times
			// the amount at one decimal: "1.234" → 123.4 → 123 → 12.3. Non-numeric text gives 0.
			long int1 = Math.round(moneyFloat * 100);
			moneyFloat = (float) (int1) / 10;
			if (moneyFloat == 0)
				return 0;
			return (float) (moneyFloat);
		} catch (Exception e) {
			return 0;
		}

	}

	public static String getMoneyStr(String strMoney) {
		if (strMoney == null || strMoney.startsWith("-")) {
			return "0";
		}
		// Text that BigDecimal cannot parse throws NumberFormatException to the caller.
		BigDecimal b = new BigDecimal(strMoney);
		// Three decimals, rounded half up: "1.2345" gives "1.235". A null or negative amount
		// returns "0" before this point.
		return b.setScale(3, BigDecimal.ROUND_HALF_UP).toString();
	}

	/***
	 * 获得余额 "0.00";
	 *
	 * @param TimerNumber
	 */
	public static String convertTimerToMoney(int TimerNumber) {
		if (TimerNumber <= 0) {
			return "0";
		}
		// Seconds are rounded up to whole minutes: 61 gives 2, and so does 120.
		int divTime = TimerNumber / 60;
		int modeTime = TimerNumber % 60;
		if (modeTime > 0) {
			divTime++;
		}
		// Each minute counts as 20 hundredths, so 2 minutes give 40, which shows as "0.4" after
		// the division below.
		divTime = divTime * 20;
		NumberFormat numberFormat = NumberFormat
				.getNumberInstance(Locale.CHINA);
		numberFormat.setMaximumFractionDigits(2);
		// The later call is the one in effect, allowing up to four fraction digits. Locale.CHINA
		// groups thousands with commas, so 6000 minutes format as "1,200".
		numberFormat.setMaximumFractionDigits(4);
		return numberFormat
				.format(((double) divTime) * 1.0 / 100); // 原余额（分）/100
	}

	/*****
	 *
	 * @param strMoney 余额
	 * @param showType 显示模式 1为时间显示 2为条数显示 3为按1.5折算后的时间显示
	 */
	public static String convertMoneytoTime(String strMoney, int showType) {
		String returnString = "";
		// The amount is scaled as in getMoneyToTimer, and negatives give 0. endTime keeps the
		// integer part as text, so "9.05" gives 90.5 and "90".
		float sumTime = getMoneyToTimer(strMoney, false);
		String endTime = String.valueOf(sumTime);
		int index = endTime.indexOf('.');
		if (endTime != null && index != -1) {
			endTime = endTime.substring(0, index);
		}

		int divTime = 0;
		int modeTime = 0;

		// Types 1 and 2 split the scaled amount straight into hours and minutes. Any other type
		// first divides it by 1.5, so 90.5 becomes 60, which is 1 hour and 0 minutes.
		if (showType == 1 || showType == 2) {
			divTime = (int) sumTime / 60;
			modeTime = (int) sumTime % 60;
		} else {
			int senTimer = (int) (sumTime / 1.5);
			divTime = senTimer / 60;
			modeTime = senTimer % 60;
			if (divTime == 0) {
				endTime = String.valueOf(modeTime);
			}
		}

		// For "9.05", type 1 gives "1小时30分钟", type 2 gives "90条" and type 3 gives "1小时". Types
		// other than 1, 2 and 3 return "".
		if (showType == 1 || showType == 3) {
			if (divTime == 0) {
				returnString = endTime + "分钟";
			} else if (modeTime > 0) {
				returnString = divTime + "小时" + modeTime + "分钟";
			} else {
				returnString = divTime + "小时";
			}
		} else if (showType == 2) {
			if (divTime == 0) {
				returnString = endTime + "条";
			} else {
				returnString = (divTime * 60 + modeTime) + "条";
			}
		}
		return returnString;
	}

	/**
	 * 获取通话时间
	 *
	 * @param milliseconds
	 */
	public static String FormatDialLength(long milliseconds) {
		try {
			// Milliseconds become whole seconds by truncation, so 59999 counts as 59 seconds.
			long l = (long) (milliseconds / 1000);

			int data = ((int) l) / 3600;
			int minutes = ((int) l) / 60;

			// 不满一分钟的部分按一分钟计
			if (data > 0) {
				// From one minute upward a partial minute rounds up: 61000 ms gives "2|分钟", while
				// 3600000 ms gives "60|分钟".
				if (l % 60 != 0) {
					return (minutes + 1) + "|" + "分钟";
				} else {
					return minutes + "|" + "分钟";
				}

			} else if (minutes > 0) {
				if (l % 60 != 0) {
					return (minutes + 1) + "|" + "分钟";
				} else {
					return minutes + "|" + "分钟";
				}

			} else if (l > 0) {
				// Under a minute, whole seconds are shown. Zero or negative lengths fall through
				// to "未接通".
				return l + "|" + "秒";
			}
			return "未接通";

		} catch (Exception e) {
			e.printStackTrace();
			return "未接通";
		}
	}

	// 时长的算法方法，直接把秒数转成 00:00的格式
	public static String getSoundTime(long time) {
		// Takes seconds. Each part is padded to two digits, but minutes are not capped at 59: 125
		// gives "02:05" and 6000 gives "100:00".
		long minute = time / 60;
		long seconds = time % 60;
		StringBuilder sb = new StringBuilder();
		sb.append(minute >= 0 && minute < 10 ? "0" + minute : minute + "")
			.append(":")
			.append(seconds >= 0 && seconds < 10 ? "0" + seconds : seconds + "");
		return sb.toString();
	}
}
