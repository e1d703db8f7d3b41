package com.zalnedex.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task again and again, one interval apart, on the main thread until stopped.
 */
public final class FrameTicker {
    private final long intervalMillis;
    private final Runnable task;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            task.run();
            handler.postDelayed(this, intervalMillis);
        }
    };

    public FrameTicker(long intervalMillis, Runnable task) {
        this.intervalMillis = intervalMillis;
        this.task = task;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(tick, intervalMillis);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
