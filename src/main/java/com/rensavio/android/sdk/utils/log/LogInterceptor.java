package com.rensavio.android.sdk.utils.log;

/**
 *
 * 描述 日志拦截器
 */
public interface LogInterceptor {
    /**
     * Called on the logging thread for every tagged RensaVioLog call, whether or not debug output is
     * on.
     */
    void parseLog(int logLevel, String tag, String method, String log);
}
