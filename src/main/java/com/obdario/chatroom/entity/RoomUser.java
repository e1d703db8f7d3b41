package com.obdario.chatroom.entity;

public class RoomUser {
    private String count;
    private String max;
    private String color;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMax() {
        return max;
    }

    public String getColor() {
        return color;
    }
}
