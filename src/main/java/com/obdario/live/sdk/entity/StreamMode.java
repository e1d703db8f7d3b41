/*
 * Pairs each stream mode with the code "1", "2" or "3"; getMode checks them in order and falls
 * back to RTC for null or unknown input, so "3" gives CDN and "9" gives RTC.
 */
package com.obdario.live.sdk.entity;

public enum  StreamMode {
    RTC("1"), L3("2"), CDN("3");

    private String value;

    StreamMode(String value) {
        this.value = value;
    }

    public static StreamMode getMode(String value) {
        StreamMode[] list = StreamMode.values();
        for (StreamMode streamMode : list) {
            if (streamMode.value.equals(value)) {
                return streamMode;
            }
        }
        return StreamMode.RTC;
    }
}
