// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): InvocationFuture.
package com.netease.nimlib.sdk;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): what an asynchronous
 * request returns; the callback set here gets its result.
 */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
