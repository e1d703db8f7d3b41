/*
 * Creates named, non-daemon, normal-priority threads and logs their uncaught exceptions. Each
 * factory numbers its threads "<prefix>-thread-1", "-2" and so on, using "Sdk" as the prefix when
 * it is null or empty.
 */
package com.zj.zjsdkplug.util;

import android.text.TextUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工厂
 *
 */
public class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger threadCounter = new AtomicInteger(1);
    private final ThreadGroup threadGroup;
    public final String namePrefix;

    public NamedThreadFactory(String prefix) {
        SecurityManager sm = System.getSecurityManager();
        // Uses the security manager's thread group when one is installed, and otherwise the
        // creating thread's group.
        threadGroup = sm != null ? sm.getThreadGroup() : Thread.currentThread().getThreadGroup();
        namePrefix = (TextUtils.isEmpty(prefix) ? "Sdk" : prefix) + "-thread-";
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Thread t = new Thread(
                threadGroup,
                runnable,
                namePrefix + threadCounter.getAndIncrement(),
                0);
        // A new thread inherits daemon status and priority from the thread that creates it, so
        // both are reset here.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        if (t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(Thread.NORM_PRIORITY);
        }
        t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                SdkLog.errorWithStack(t.getName(), "onUncaughtException", e);
            }
        });
        return t;
    }
}
