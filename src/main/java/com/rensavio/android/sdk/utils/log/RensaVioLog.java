/*
 * Static logging front end that writes to Android's Log only while isDebug is set. Every overload
 * that takes a tag first forwards the call to the single registered LogInterceptor, whether or not
 * debug output is on. The overloads without a tag skip the interceptor. Tagged calls pass down the
 * checkInterceptor chain, which adds an empty method string and level D when the caller gave none.
 * The log path is only stored here for other code to read.
 */
package com.rensavio.android.sdk.utils.log;

import android.util.Log;

import com.rensavio.android.sdk.base.config.RensaVioConfig;

/**
 *
 * 描述 日志管理类
 */
public class RensaVioLog {
    protected static final String TAG = "RensaVioLog";
    /**
     * Read once when the class loads, so later changes to RensaVioConfig.DEBUG are not picked up. A
     * subclass can still change it.
     */
    protected static boolean isDebug = RensaVioConfig.DEBUG;
    /**
     * Single static slot: setting a new interceptor replaces the previous one, and setting null
     * turns forwarding off.
     */
    private static LogInterceptor logInterceptor;

    private static String logPath = RensaVioConfig.LOG_FILE;

    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, msg);
    }
    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }
    public static void w(String msg) {
        if (isDebug)
            Log.w(TAG, msg);
    }

    public static void d(String tag, String msg) {
        checkInterceptor(tag, msg);
        if (isDebug)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        checkInterceptor(tag, msg);
        if (isDebug)
            Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        checkInterceptor(tag, msg);
        if (isDebug)
            Log.w(tag, msg);
    }

    public static String getLogPath() {
        return logPath;
    }

    public static void setLogPath(String logPath) {
        RensaVioLog.logPath = logPath;
    }

    public static void d(String tag, String fun, String state) {
        d(LogLevel.D, tag, fun, state);
    }
    /**
     * The interceptor gets fun and state as separate values. Only the Android log line joins them;
     * for example, fun "join" and state "ok" print as "join======ok".
     */
    public static void d(int logLevel, String tag, String fun, String state) {
        checkInterceptor(logLevel, tag, fun, state);
        if (isDebug)
            Log.d(tag, fun + "======" + state);
    }


    public static boolean isIsDebug() {
        return isDebug;
    }


    /**
     * A two-argument tagged call reaches the interceptor with an empty method string and level D.
     */
    private static void checkInterceptor(String tag, String msg){
        checkInterceptor(tag, "", msg);
    }
    private static void checkInterceptor(String tag, String fun, String msg){
        checkInterceptor(LogLevel.D, tag, fun, msg);
    }
    private static void checkInterceptor(int logLevel, String tag, String fun, String msg){
        if (logInterceptor != null){
            logInterceptor.parseLog(logLevel, tag, fun, msg);
        }
    }

    public static void setLogInterceptor(LogInterceptor logInterceptor) {
        RensaVioLog.logInterceptor = logInterceptor;
    }
}
