// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): LoginInfo.
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the account and token an
 * IM login uses (the app's user id and token).
 */
public class LoginInfo implements Serializable {
    private final String account;
    private final String token;
    private final String appKey;

    public LoginInfo(String account, String token) {
        this(account, token, null);
    }

    public LoginInfo(String account, String token, String appKey) {
        this.account = account;
        this.token = token;
        this.appKey = appKey;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public String getAppKey() {
        return appKey;
    }
}
