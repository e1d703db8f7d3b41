// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): ChatRoomMessageBuilder.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.chatroom.model.ChatRoomMessageImpl;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): builds chat-room
 * messages to send.
 */
public class ChatRoomMessageBuilder {
    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        return ChatRoomMessageImpl.outgoing(roomId, attachment);
    }
}
