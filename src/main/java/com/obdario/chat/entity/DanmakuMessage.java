package com.obdario.chat.entity;

import com.obdario.live.entity.UserExt;

public class DanmakuMessage {
    private String roomID;
    private UserExt userExt;
    private String fromUserid;
    private String nickname;
    private String message;

    public String getRoomID() {
        return roomID;
    }

    public UserExt getUserExt() {
        return userExt;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMessage() {
        return message;
    }
}
