package com.zalnedex.core.exception;

import com.kuaishou.tachikoma.kwai.EventContext;
import com.zalnedex.core.log.LogUtils;

/**
 * Reports an error thrown by a script callback; the native side carries on.
 */
public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void report(EventContext context, Throwable e) {
        LogUtils.logError("script callback failed", e);
    }
}
