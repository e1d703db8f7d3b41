package com.obdario.chatroom.entity;

import java.io.Serializable;

public class MemberAction implements Serializable {
    public String action;
    public String Status;
    public String UserID;
    public String content;
    public String nickname;
}
