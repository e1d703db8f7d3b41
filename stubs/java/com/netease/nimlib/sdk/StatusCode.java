// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): StatusCode.
package com.netease.nimlib.sdk;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the client's online
 * status, with the values the app's code tests (2 net broken, 6 logged in, 7 kicked out,
 * 11 wrong account or token).
 */
public enum StatusCode {
    INVALID(0),
    UNLOGIN(1),
    NET_BROKEN(2),
    CONNECTING(3),
    LOGINING(4),
    SYNCING(5),
    LOGINED(6),
    KICKOUT(7),
    KICK_BY_OTHER_CLIENT(8),
    FORBIDDEN(9),
    VER_ERROR(10),
    PWD_ERROR(11);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** True for the statuses after which the SDK gives up logging in again by itself. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == KICK_BY_OTHER_CLIENT || this == FORBIDDEN || this == VER_ERROR || this == PWD_ERROR;
    }
}
