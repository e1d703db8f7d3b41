/*
 * Intent extra key name used for passing a chat room member type.
 */
package com.obdario.chatroom.utils;

public interface IntentKeyConfig {
    String CHAT_ROOM_MEMBER = "memberType";
}
