package com.zj.zjsdkplug.util;

/**
 * Turns a caught throwable into the short text that error reports carry after their code prefix
 * (e.g. "-117_" + format(e)).
 */
public class ErrorFormatter {

    /** "ClassName:message", or just the class name when there is no message; "null" for null. */
    public static String format(Throwable t) {
        if (t == null) {
            return "null";
        }
        String msg = t.getMessage();
        String name = t.getClass().getSimpleName();
        return msg == null || msg.isEmpty() ? name : name + ":" + msg;
    }

    /** Like format, followed by the cause's text when there is one. */
    public static String describe(Throwable t) {
        if (t == null) {
            return "null";
        }
        String s = format(t);
        Throwable cause = t.getCause();
        if (cause != null && cause != t) {
            s += " <- " + format(cause);
        }
        return s;
    }
}
