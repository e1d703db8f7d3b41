package com.obdario.chatroom.entity.bean;

import java.util.List;

public class ChatRoomAtData {
    private List<String> names;
    private String ids;

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
