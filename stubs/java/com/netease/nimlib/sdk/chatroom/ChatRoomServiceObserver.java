// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): ChatRoomServiceObserver.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): messages of the chat
 * rooms entered, and the state of those sent.
 */
public interface ChatRoomServiceObserver {
    void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register);

    void observeMsgStatus(Observer<ChatRoomMessage> observer, boolean register);
}
