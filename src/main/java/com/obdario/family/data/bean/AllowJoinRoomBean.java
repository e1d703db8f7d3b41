package com.obdario.family.data.bean;

import com.obdario.chat.entity.DialogButton;

public class AllowJoinRoomBean {
    private String roomid;
    private String status;
    private DialogButton popo_info;

    public String getRoomid() {
        return roomid;
    }

    public String getStatus() {
        return status;
    }

    public DialogButton getPopo_info() {
        return popo_info;
    }
}
