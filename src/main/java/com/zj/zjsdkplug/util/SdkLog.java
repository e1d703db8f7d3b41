/*
 * Provides a static logging facade that writes every entry under ZjSdk's simple class name, with
 * the caller's tag in the message as "[tag]:msg ". Two switches gate the output. verboseEnabled,
 * set by each setDebug call and initially true, controls info, warn and error. debugEnabled is
 * fixed on the first setDebug call with a context and is true only when a matching debug-provider
 * app is installed; it controls debug lines, debug warnings, stack printing and rethrowIfDebug.
 * The verbose and verboseTagged methods always log.
 */
package com.zj.zjsdkplug.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.zj.zjsdk.ZjSdk;

import java.util.List;

/**
 * Logging utility of the SDK.
 */
public class SdkLog {
    private static final boolean DEBUG_LOGGING = false;
    /**
     * Null until setDebug runs with a non-null context. Null counts as off in every check.
     */
    private static Boolean debugEnabled = null;
    /**
     * Starts true, so info, warn and error are logged even before setDebug is called.
     */
    private static boolean verboseEnabled = true;

    private static String emptySuffix() {
        return "";
    }

    private static String tag() {
        return ZjSdk.class.getSimpleName();
    }

    public static void info(String tag, String msg) {
        infoInternal(tag(), formatMessage(tag, msg));
    }

    public static void warn(String tag, String msg) {
        warnInternal(tag(), formatMessage(tag, msg));
    }

    public static void error(String tag, String msg) {
        errorInternal(tag(), formatMessage(tag, msg));
    }

    public static void verbose(String msg) {
        verboseInternal(tag(), msg);
    }

    public static void debugVerbose(String tag, String msg) {
        verboseIfDebug(tag(), formatMessage(tag, msg));
    }

    public static void verboseTagged(String tag, String msg) {
        verboseInternal(tag(), formatMessage(tag, msg));
    }

    public static void debugLogLong(String tag, String msg) {
        logChunked(tag(), formatMessage(tag, msg));
    }

    public static void logThrowable(Throwable tr) {
        if (tr != null) {
            printStackTraceIfDebug(tr);
        }
    }

    /**
     * When debug is on, this wraps t in a RuntimeException and throws it. Otherwise it only
     * returns.
     */
    public static void rethrowIfDebug(Throwable t) {
        if (t != null) {
            printStackTraceIfDebug(t);
        }
        if (debugEnabled != null && debugEnabled) {
            throw new RuntimeException(t);
        }
    }

    public static void warnWithStack(String tag, String msg, Throwable tr) {
        warnInternal(tag(), formatMessage(tag, msg + "\n" + Log.getStackTraceString(tr)));
    }

    public static void errorWithStack(String tag, String msg, Throwable tr) {
        errorInternal(tag(), formatMessage(tag, msg + "\n" + Log.getStackTraceString(tr)));
    }

    public static void debugWarnWithStack(String tag, String msg, Throwable tr) {
        debugWarnInternal(tag(), formatMessage(tag, msg + "\n" + Log.getStackTraceString(tr)));
    }

    public static void debugWarn(String tag, Throwable e) {
        debugWarnInternal(tag(), formatMessage(tag, Log.getStackTraceString(e)));

    }

    /**
     * debugEnabled is decided once and then kept, while verboseEnabled is overwritten on every
     * call.
     */
    public static void setDebug(Context context, boolean zjDebug) {
        if (debugEnabled == null && context != null) {
            // debug output is enabled only when the debug provider app is installed
            debugEnabled = isDebugProviderInstalled(context);
        }
        verboseEnabled = zjDebug;
    }

    /* ----- private methods ------ */
    private static boolean isDebugProviderInstalled(Context context) {
        boolean ret = false;

        Intent intent = new Intent();
        intent.setAction("com.zj.zjsdk.debug.provider");
        intent.addCategory("com.zj.zjsdk.debug.provider_category");

        // Finds activities that answer the provider action and category with MATCH_DEFAULT_ONLY.
        // Only the first match is checked.
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (resolveInfoList.size() > 0) {
            ResolveInfo resolveInfo = resolveInfoList.get(0);
            if (resolveInfo != null) {
                try {
                    // The MD5 of the matched app's label must equal a fixed digest. Any failure
                    // counts as not installed.
                    String packageName = resolveInfo.activityInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                    ret = StringUtils2.md5(packageName).equals("0149ebcc4d5bfebd0bedbff07d9727cd");
                } catch (Throwable e) {
                    ret = false;
                }
            }
        }

        return ret;
    }

    private static String formatMessage(String tag, String msg) {
        // Example: formatMessage("Net", "ok") gives "[Net]:ok " with a trailing space, because the
        // suffix is empty.
        return "[" + tag + "]:" + msg + " " + emptySuffix();
    }

    private static void printStackTraceIfDebug(Throwable tr) {
        if (debugEnabled != null && debugEnabled && tr != null) {
            tr.printStackTrace();
        }
    }

    private static void verboseIfDebug(String tag, String msg) {
        if (debugEnabled != null && debugEnabled) {
            Log.v(tag, msg);
        } else if (DEBUG_LOGGING) {
            Log.v(tag, msg);
        }
    }

    // Log caps the length of a single entry, so long messages are split
    private static void logChunked(String tag, String msg) {
        // Example: a 9000-character message is logged through recursion as chunks of 4000, 4000
        // and 1000.
        if (msg.length() > 4000) {
            debugInternal(tag, msg.substring(0, 4000));
            logChunked(tag, msg.substring(4000));
        } else {
            debugInternal(tag, msg);
        }
    }

    private static void verboseInternal(String tag, String msg) {
        // Unlike the other internal writers, this one has no gate.
        Log.v(tag, msg);
    }

    private static void debugInternal(String tag, String msg) {
        if (debugEnabled != null && debugEnabled) {
            Log.d(tag, msg);
        } else if (DEBUG_LOGGING) {
            Log.d(tag, msg);
        }
    }

    private static void infoInternal(String tag, String msg) {
        if (verboseEnabled || DEBUG_LOGGING) {
            Log.i(tag, msg);
        }
    }

    private static void warnInternal(String tag, String msg) {
        if (verboseEnabled || DEBUG_LOGGING) {
            Log.w(tag, msg);
        }
    }

    private static void debugWarnInternal(String tag, String msg) {
        // Only debugEnabled is checked here; DEBUG_LOGGING is not consulted.
        if (debugEnabled != null && debugEnabled) {
            Log.w(tag, msg);
        }
    }

    private static void errorInternal(String tag, String msg) {
        if (verboseEnabled || DEBUG_LOGGING) {
            Log.e(tag, msg);
        }
    }


}
