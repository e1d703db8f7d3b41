/*
 * Integer level codes handed to LogInterceptor.parseLog; RensaVioLog's own shorter overloads
 * always pass D.
 */
package com.rensavio.android.sdk.utils.log;

/**
 *
 * 描述 日志记录等级
 */
public final class LogLevel {
    public static final int D = 0;
    public static final int File = 1;
    public static final int BUGLY = 2;
    public static final int PHP = 3;
    public static final int ALL = 4;
}
