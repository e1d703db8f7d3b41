// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): MsgStatusEnum.
package com.netease.nimlib.sdk.msg.constant;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the state of a message.
 */
public enum MsgStatusEnum {
    draft(-1),
    sending(0),
    success(1),
    fail(2),
    read(3),
    unread(4);

    private final int value;

    MsgStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
