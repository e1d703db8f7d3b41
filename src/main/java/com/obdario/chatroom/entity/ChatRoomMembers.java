package com.obdario.chatroom.entity;

import java.util.ArrayList;

public class ChatRoomMembers {
    public Type type;
    public ArrayList<ChatRoomMember> boyGirl;

    public static class Type {
        public String key;
        public String name;
    }
}
