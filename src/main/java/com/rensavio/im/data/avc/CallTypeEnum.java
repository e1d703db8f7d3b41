/*
 * Maps each call type to the string it is written as, and maps that string back to the type.
 */
package com.rensavio.im.data.avc;

public enum CallTypeEnum {

    UNKNOW("0"),
    AUDIO("N"),
    VIDEO("video"),
    VOIP("V"),
    AUDIO_MATCH("R"),
    VIDEO_MATCH("video_match");

    CallTypeEnum(String value) {
        this.value = value;
    }

    private String value;

    public String getValue() {
        return value;
    }

    /**
     * Scans the constants in declaration order and compares exactly, case included. "v" or null
     * finds nothing and returns UNKNOW, and so does "0" itself.
     */
    public static CallTypeEnum getCallTypeEnum(String value) {
        for (CallTypeEnum callTypeEnum : CallTypeEnum.values()) {
            if (callTypeEnum.getValue().equals(value)) {
                return callTypeEnum;
            }
        }
        return UNKNOW;
    }

}
