package com.obdario.chatroom.entity.bean;

public class RoomOwnerWelcomeBean {
    private String userid;
    private String msg;
    private String room_id;
    private String nickname;

    public String getUserid() {
        return userid;
    }

    public String getMsg() {
        return msg;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getNickname() {
        return nickname;
    }
}
