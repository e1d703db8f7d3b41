package com.rensavio.obdario.commonlibrary.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * 弱引用宿主的主线程Handler：宿主（页面等）已被回收或已关闭时丢弃消息，避免内存泄漏
 */
public abstract class RensaVioWeakHandler extends Handler {

    private final WeakReference<Object> mHost;

    public RensaVioWeakHandler(Object host) {
        super(Looper.getMainLooper());
        mHost = new WeakReference<>(host);
    }

    @Override
    public final void handleMessage(Message msg) {
        Object host = mHost.get();
        if (host == null) {
            return;
        }
        if (host instanceof Activity && (((Activity) host).isFinishing() || ((Activity) host).isDestroyed())) {
            return;
        }
        if (host instanceof Fragment && !((Fragment) host).isAdded()) {
            return;
        }
        handleMessageWhenServive(msg, host);
    }

    /**
     * 宿主仍然存在时处理消息
     */
    public abstract void handleMessageWhenServive(Message msg, Object host);
}
