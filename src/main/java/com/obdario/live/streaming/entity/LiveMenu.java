package com.obdario.live.streaming.entity;

public class LiveMenu {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
