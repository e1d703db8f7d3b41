package com.obdario.chatroom.entity.bean;

public class ChatSquareVisitEmptyBean {
    private String desc;

    public ChatSquareVisitEmptyBean(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
