package com.obdario.chat.entity;

public class KeyValueData {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
