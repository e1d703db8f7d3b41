package com.kwad.zalnedex;

import android.util.Log;

/**
 * The dynamic (TK) renderer's process-wide settings: whether it runs in debug mode, and the log it
 * writes to (android.util.Log unless the host sets another).
 */
public final class ZalnedexGlobals {
    private static volatile boolean debug;
    private static volatile Logger logger = new Logger();

    private ZalnedexGlobals() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static Logger log() {
        return logger;
    }

    public static void setLog(Logger log) {
        logger = log == null ? new Logger() : log;
    }

    /** The renderer's log; the default writes to android.util.Log and is loggable in debug mode. */
    public static class Logger {
        public boolean isLoggable() {
            return debug;
        }

        public void i(String tag, String msg) {
            Log.i(tag, String.valueOf(msg));
        }

        public void d(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void w(String tag, String msg) {
            Log.w(tag, String.valueOf(msg));
        }

        public void e(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }

        public void e(String tag, String msg, Throwable throwable) {
            Log.e(tag, String.valueOf(msg), throwable);
        }
    }
}
