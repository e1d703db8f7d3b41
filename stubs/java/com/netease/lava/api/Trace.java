// Stand-in for the NetEase NERTC SDK internals (com.netease.lava; not served): Trace.
package com.netease.lava.api;

import android.util.Log;

/**
 * Stands in for the NetEase NERTC SDK (com.netease.lava, not served): the SDK's log (to
 * Android's log).
 */
public final class Trace {
    private Trace() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
