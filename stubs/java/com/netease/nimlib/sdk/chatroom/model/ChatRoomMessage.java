// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): ChatRoomMessage.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): a message of a chat
 * room.
 */
public interface ChatRoomMessage extends IMMessage {
}
