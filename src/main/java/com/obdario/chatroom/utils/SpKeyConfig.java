/*
 * Shared preferences key name for the stored chat question list.
 */
package com.obdario.chatroom.utils;

public interface SpKeyConfig {
    String KEY_CHAT_QUESITION_LIST="chat_quesition_list";
}
