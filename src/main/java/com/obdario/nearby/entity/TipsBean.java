package com.obdario.nearby.entity;

public class TipsBean {
    private String tag;
    private String content;
    private String text;

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }

    public String getText() {
        return text;
    }
}
