/*
 * Runs a repeating java.util.Timer task that passes the remaining time to a CountdownListener and
 * calls onFinish once the time is used up. start calls onStart on the caller's thread; every later
 * callback runs on the timer thread, and stop cancels the whole Timer.
 */
package com.zj.zjsdkplug.loader;

import com.zj.zjsdkplug.util.SdkLog;

import java.util.Timer;
import java.util.TimerTask;

public class Countdown {
    private long intervalMs = 100;//默认为100毫秒
    public CountdownListener listener;//倒计时监听
    public Timer timer;//定时器
    public long remainingMs;//剩余时间的毫秒值

    //实例化并传入参数
    public Countdown(long remainingMs, long intervalMs, CountdownListener listener) {
        this.remainingMs = remainingMs;
        this.intervalMs = intervalMs;
        this.listener = listener;
    }

    /**
     * Keeps the 100 ms default interval.
     */
    public Countdown(long remainingMs, CountdownListener listener) {
        this.remainingMs = remainingMs;
        this.listener = listener;
    }

    public void stop() {
        if (timer != null) {
            SdkLog.debugLogLong("TC","cancel");
            timer.cancel();
            timer = null;
        }
    }

    //开始计时
    public Countdown start() {
        if (listener != null) {
            listener.onStart();//开始计时
        }
        if (timer == null) {
            timer = new Timer();
        }
        // The first run happens at once, and remainingMs is reduced after each run. With 3000 ms
        // and a 100 ms interval, onTick sees 3000, 2900 down to 100, and onFinish comes on the
        // 31st run, about 3 s after start.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //每次减去间隔时间，剩余时间不大于0时结束，否则回调onTick方法
                if (remainingMs > 0) {
                    if (listener != null) {
                        listener.onTick(remainingMs);
                    }
                } else {
                    // This cancels only the task; the Timer and its thread remain until stop is
                    // called.
                    cancel();//取消定时任务
                    if (listener != null) {
                        listener.onFinish();//回调finish方法
                    }
                }
                remainingMs -= intervalMs;
            }
        }, 0, intervalMs);
        return this;
    }

    /**
     * 倒计时监听接口
     */
    public interface CountdownListener {
        /**
         * 开始倒计时
         */
        void onStart();

        /**
         * 倒计时每次执行
         *
         * @param remainingMs 剩余的毫秒值
         */
        void onTick(long remainingMs);

        /**
         * 倒计时结束的回调
         */
        void onFinish();
    }
}
