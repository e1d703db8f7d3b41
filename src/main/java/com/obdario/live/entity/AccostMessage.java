package com.obdario.live.entity;

public class AccostMessage {
    private String content;
    private String id;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }
}
