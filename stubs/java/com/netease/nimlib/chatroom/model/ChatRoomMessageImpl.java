// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): ChatRoomMessageImpl.
package com.netease.nimlib.chatroom.model;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.session.IMMessageImpl;

import java.util.UUID;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the SDK's chat-room
 * message object.
 */
public class ChatRoomMessageImpl extends IMMessageImpl implements ChatRoomMessage {
    public static ChatRoomMessageImpl outgoing(String roomId, MsgAttachment attachment) {
        ChatRoomMessageImpl m = new ChatRoomMessageImpl();
        m.fill(UUID.randomUUID().toString(), roomId, SessionTypeEnum.ChatRoom, null, System.currentTimeMillis(), null, attachment, MsgStatusEnum.sending);
        return m;
    }

    public static ChatRoomMessageImpl incoming(String uuid, String roomId, String from, long time, String content, MsgAttachment attachment) {
        ChatRoomMessageImpl m = new ChatRoomMessageImpl();
        m.fill(uuid, roomId, SessionTypeEnum.ChatRoom, from, time, content, attachment, MsgStatusEnum.success);
        return m;
    }
}
