// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): EnterChatRoomData.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): what entering a chat
 * room needs (its id).
 */
public class EnterChatRoomData implements Serializable {
    private String roomId;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
