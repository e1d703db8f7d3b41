package com.obdario.chatroom.entity;

public class Honor {
    private String level;

    public String getLevel() {
        return level;
    }
}
