package com.luck.picture.lib.rxbus2;

/**
 * 订阅方法在哪个线程执行
 */
public enum ThreadMode {
    /**
     * 在发送事件的线程执行
     */
    CURRENT_THREAD,
    /**
     * 在主线程执行
     */
    MAIN,
    /**
     * 在后台线程执行
     */
    NEW_THREAD
}
