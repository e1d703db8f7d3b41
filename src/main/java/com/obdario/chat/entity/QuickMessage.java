package com.obdario.chat.entity;

public class QuickMessage {
    private String content;
    private String type;
    private String id;

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
