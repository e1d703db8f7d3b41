package com.zalnedex.core.log;

import com.kwad.zalnedex.ZalnedexGlobals;

/**
 * The TK renderer's log, written through ZalnedexGlobals.log().
 */
public final class LogUtils {
    static final String TAG = "TK";

    private LogUtils() {
    }

    public static void log(String msg, Throwable t) {
        ZalnedexGlobals.log().w(TAG, msg + (t == null ? "" : ": " + t));
    }

    public static void logError(String msg, Throwable t) {
        ZalnedexGlobals.log().e(TAG, msg, t);
    }
}
