/*
 * Receives the list of ChatMessage objects once a history load succeeds.
 */
package com.obdario.chat.callback;

import com.obdario.chat.entity.ChatMessage;

import java.util.List;

public interface HistoryMsgCallBack {
    void onLoadSuccess(List<ChatMessage> chatMessageList);
}
