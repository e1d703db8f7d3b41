// Stand-in for the NetEase NERTC SDK internals (com.netease.lava; not served): ThreadUtils.
package com.netease.lava.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Stands in for the NetEase NERTC SDK (com.netease.lava, not served): runs a task on a
 * handler's thread and waits for it.
 */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void runOnThreadBlocking(Handler handler, final Runnable runnable) {
        if (handler == null) {
            return;
        }
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        final RuntimeException[] error = new RuntimeException[1];
        boolean posted = handler.post(() -> {
            try {
                runnable.run();
            } catch (RuntimeException e) {
                error[0] = e;
            } finally {
                done.countDown();
            }
        });
        if (!posted) {
            return;
        }
        boolean interrupted = false;
        while (true) {
            try {
                done.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        if (error[0] != null) {
            throw error[0];
        }
    }
}
