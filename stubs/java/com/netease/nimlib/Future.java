// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): Future.
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the future a request
 * returns. Its result (which may come before or after setCallback) reaches the callback on
 * the main thread, once.
 */
final class Future<T> implements AbortableFuture<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RequestCallback<T> callback;
    private boolean done;
    private boolean delivered;
    private boolean aborted;
    private T result;
    private int code;
    private Throwable error;

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        deliver();
    }

    @Override
    public synchronized boolean abort() {
        if (done) {
            return false;
        }
        aborted = true;
        return true;
    }

    synchronized boolean isAborted() {
        return aborted;
    }

    synchronized void success(T value) {
        finish(value, 200, null);
    }

    synchronized void failed(int failCode) {
        finish(null, failCode, null);
    }

    synchronized void exception(Throwable t) {
        finish(null, 0, t);
    }

    private void finish(T value, int c, Throwable t) {
        if (done || aborted) {
            return;
        }
        done = true;
        result = value;
        code = c;
        error = t;
        deliver();
    }

    private void deliver() {
        if (!done || delivered || callback == null) {
            return;
        }
        delivered = true;
        final RequestCallback<T> cb = callback;
        final T r = result;
        final int c = code;
        final Throwable t = error;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (t != null) {
                    cb.onException(t);
                } else if (c == 200) {
                    cb.onSuccess(r);
                } else {
                    cb.onFailed(c);
                }
            }
        });
    }
}
