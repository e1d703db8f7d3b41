package com.obdario.chatroom.entity;

import java.io.Serializable;

public class ChatRoomManagerBean implements Serializable {
    private String chatRoomIntroduce;
    private String role;
    private String familyId;
    private String chatRoomId;
    private String chatRoomName;

    public String getChatRoomIntroduce() {
        return chatRoomIntroduce;
    }

    public void setChatRoomIntroduce(String chatRoomIntroduce) {
        this.chatRoomIntroduce = chatRoomIntroduce;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getChatRoomName() {
        return chatRoomName;
    }

    public void setChatRoomName(String chatRoomName) {
        this.chatRoomName = chatRoomName;
    }
}
