// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): Logger.
package com.netease.nimlib.log;

import android.util.Log;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the SDK's log (to
 * Android's log under "NIM").
 */
public final class Logger {
    private Logger() {
    }

    public static void info(String msg) {
        Log.i("NIM", msg);
    }

    public static void debug(String msg) {
        Log.d("NIM", msg);
    }
}
