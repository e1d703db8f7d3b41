/*
 * Wraps android.util.Log behind a single switch, Constants.openPjFileDebug, which setDefault also
 * uses to choose the level and type filters that checkCanWriteLog consults. The print methods
 * check only that switch, not checkCanWriteLog, so that check applies only where a caller runs it
 * first.
 */
package com.dorrerel.tools;

import android.util.Log;

import com.dorrerel.contants.Constants;

/**
 * Android 打印日志的封装
 */
public class AppLogs {

	/**
	 * 1024 * 1024 * 5 = 5,242,880 bytes.
	 */
	static final long m_maxFileLength = 1024 * 1024 * 5;
	static LogsLevel m_level = LogsLevel.All;
	static LogsType m_logType = LogsType.Normal;

	public enum LogsType {
		NONE(0), Socket_comm(1), Comm(2), UI(3), Normal(4);
		private int code = 0;

		private LogsType(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		/**
		 * An unknown code, such as 9, maps to NONE instead of throwing.
		 */
		public static LogsType valueOfDefault(int code) {
			for (LogsType item : LogsType.values()) {
				if (item.getCode() == code) {
					return item;
				}
			}
			return LogsType.NONE;
		}
	}

	public enum LogsLevel {
		NONE(0), Program(1), Comm(2), UI(3), Normal(4), All(5);
		private int code = 0;

		private LogsLevel(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		public static LogsLevel valueOfDefault(int code) {
			for (LogsLevel item : LogsLevel.values()) {
				if (item.getCode() == code) {
					return item;
				}
			}
			return LogsLevel.NONE;
		}
	}

	/**
	 * Must run through initLogs for the debug switch to take effect; until then the static
	 * initialisers leave level All and type Normal.
	 */
	static void setDefault() {
		if (Constants.openPjFileDebug) {
			m_level = LogsLevel.All;
			m_logType = LogsType.Normal;
		} else {
			m_level = LogsLevel.NONE;
			m_logType = LogsType.NONE;
		}

	}

	public static void initLogs() {
		setDefault();
	}

	public static boolean checkCanWriteLog(LogsType logType) {
		boolean canWrite = false;
		// A NONE level or a NONE configured type blocks everything. Otherwise only the level is
		// compared with the type being asked about. For example, level UI with type Comm gives 2 <
		// 3, so it returns false.
		if (m_level.getCode() == LogsLevel.NONE.getCode() || m_logType.getCode() == LogsType.NONE.getCode()) {
			canWrite = false;
		} else {
			switch (m_level) {
			case All:
				canWrite = true;
				break;
			case Comm:
				if (logType.getCode() >= LogsType.Comm.getCode()) {
					canWrite = true;
				}
				break;
			case UI:
				if (logType.getCode() >= LogsType.UI.getCode()) {
					canWrite = true;
				}
				break;
			case Program:
				// Program compares against Socket_comm, code 1, so every type except NONE passes.
				if (logType.getCode() >= LogsType.Socket_comm.getCode()) {
					canWrite = true;
				}
				break;
			case Normal:
				if (logType.getCode() >= LogsType.Normal.getCode()) {
					canWrite = true;
				}
				break;
			default:
				break;
			}
		}
		return canWrite;
	}

	public static void uploadLog() {

	}

	public static void uploadErrorMsg(String message) {

	}

	public static void printException(Exception message) {
		if (!Constants.openPjFileDebug) {
			return;
		}
		String aString = Log.getStackTraceString(message);
		Log.e("dorrerel", aString);

	}

	public static void printException(String tag, Exception message) {
		if (!Constants.openPjFileDebug) {
			return;
		}
		Log.e(tag, Log.getStackTraceString(message));
	}

	public static void printLog(String Name, String log) {
		printLog(5, Name, log);
	}

	public static void printLog(String log) {
		printLog("dorrerel", log);
	}
	
	public static void printDorrerelLog(String log) {
		printLog(6, "dorrerel" +
				"_log", log);
	}

	/**
	 * LagType values 2 to 6 match Log.VERBOSE, DEBUG, INFO, WARN and ERROR. Any other value logs
	 * at warn level, and a null message is dropped.
	 */
	public static void printLog(final int LagType, String Tag, final String log) {
		if (!Constants.openPjFileDebug) {
			return;
		}
		if (log == null) {
			return;
		}
		switch (LagType) {
		case 2:
			Log.v(Tag, log);
			break;
		case 3:
			Log.d(Tag, log);
			break;
		case 4:
			Log.i(Tag, log);
        	break;
		case 5:
			Log.w(Tag, log);
        	break;
		case 6:
			Log.e(Tag, log);
			break;
		default:
			Log.w(Tag, log);
			break;
		}

	}
}
