// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): TeamMessageNotifyTypeEnum.
package com.netease.nimlib.sdk.team.constant;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): which messages of a
 * team notify the user.
 */
public enum TeamMessageNotifyTypeEnum {
    All(0),
    Manager(1),
    Mute(2);

    private final int value;

    TeamMessageNotifyTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
