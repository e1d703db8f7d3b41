package com.obdario.live.sdk.entity;

public class RoomUser {
    private String roomId;
    private String userId;

    public RoomUser(String roomId, String userId) {
        this.roomId = roomId;
        this.userId = userId;
    }

    public RoomUser() {
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }
}
