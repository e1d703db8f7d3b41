package com.obdario.chatroom.entity.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class RandomChatRoomBean extends BaseBean {
    private String type;
    private String room_id;

    public String getType() {
        return type;
    }

    public String getRoom_id() {
        return room_id;
    }
}
