package com.zj.zjsdkplug.util;

/**
 * The message of a ZjAdError built from a platform's error text: trimmed, never null or empty.
 */
public class ErrorUtil {
    /** What an error without any text says. */
    public static final String UNKNOWN = "未知错误";

    public static String format(String msg) {
        if (msg == null) {
            return UNKNOWN;
        }
        String s = msg.trim();
        return s.isEmpty() ? UNKNOWN : s;
    }

    public static String describe(String msg) {
        return format(msg);
    }

    public static String formatMessage(String msg) {
        return format(msg);
    }

    public static String sanitize(String msg) {
        return format(msg);
    }

    public static String toErrorMessage(String msg) {
        return format(msg);
    }
}
