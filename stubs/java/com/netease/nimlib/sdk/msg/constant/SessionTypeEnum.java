// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): SessionTypeEnum.
package com.netease.nimlib.sdk.msg.constant;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the kind of session a
 * message belongs to.
 */
public enum SessionTypeEnum {
    None(-1),
    P2P(0),
    Team(1),
    ChatRoom(10001);

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SessionTypeEnum typeOfValue(int value) {
        for (SessionTypeEnum t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return P2P;
    }
}
