// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): AuthServiceObserver.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the online status
 * changes.
 */
public interface AuthServiceObserver {
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
