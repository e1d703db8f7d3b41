// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): Observer.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): an observer of the SDK's
 * events (messages, statuses); onEvent runs on the main thread.
 */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
