package com.obdario.nearby.entity;

public class Dialog {
    private String gold;
    private String content;

    public String getGold() {
        return gold;
    }

    public String getContent() {
        return content;
    }
}
