package com.obdario.nearby.model.bean;

public class KXQUserInfoTagBean {
    private String val;
    private String key;

    public String getVal() {
        return val;
    }

    public String getKey() {
        return key;
    }
}
