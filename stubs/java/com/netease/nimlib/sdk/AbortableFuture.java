// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): AbortableFuture.
package com.netease.nimlib.sdk;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): a request that can be
 * given up (its callback is then not called).
 */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
