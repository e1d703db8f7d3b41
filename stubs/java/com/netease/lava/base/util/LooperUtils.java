// Stand-in for the NetEase NERTC SDK internals (com.netease.lava; not served): LooperUtils.
package com.netease.lava.base.util;

import android.os.Handler;

/**
 * Stands in for the NetEase NERTC SDK (com.netease.lava, not served): ends a handler's looper
 * once its queued work is done.
 */
public final class LooperUtils {
    private LooperUtils() {
    }

    public static void quitSafely(Handler handler) {
        if (handler != null) {
            handler.getLooper().quitSafely();
        }
    }
}
