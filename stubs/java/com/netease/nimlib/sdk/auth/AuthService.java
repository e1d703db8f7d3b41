// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): AuthService.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): logging in and out of
 * the IM cloud (here: the server stand-in's im. endpoints).
 */
public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
