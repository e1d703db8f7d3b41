// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): EnterChatRoomResultData.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the answer to entering
 * a chat room.
 */
public class EnterChatRoomResultData implements Serializable {
    private final String roomId;

    public EnterChatRoomResultData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
