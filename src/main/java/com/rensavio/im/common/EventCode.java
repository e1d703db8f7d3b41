/*
 * String keys for message-dispatch events. Each value is its field name prefixed with "im_", for
 * example "im_EVENT_CODE_CHAT_003".
 */
package com.rensavio.im.common;

/**
 *
 * 描述 消息分发常量
 */
public final class EventCode {

    /**
     * p2p聊天窗接收到消息事件
     */
    public static final String EVENT_CODE_CHAT_001="im_EVENT_CODE_CHAT_001";
    /**
     * 全局接收到消息事件
     */
    public static final String EVENT_CODE_CHAT_002="im_EVENT_CODE_CHAT_002";

    public static final String EVENT_CODE_CHAT_003="im_EVENT_CODE_CHAT_003";
    public static final String EVENT_CODE_CHAT_004="im_EVENT_CODE_CHAT_004";
    public static final String EVENT_CODE_CHAT_005="im_EVENT_CODE_CHAT_005";
}
