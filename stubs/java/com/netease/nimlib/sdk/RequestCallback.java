// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): RequestCallback.
package com.netease.nimlib.sdk;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the result of an
 * asynchronous request, on the main thread. onFailed gets the NIM error code (302 wrong
 * account or token, 408 timeout, 415 network error, 404 no such target ...).
 */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
