// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): MessageBuilder.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): builds messages to send.
 */
public class MessageBuilder {
    /** A custom message to sessionId (an account, or a team id) carrying attachment. */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        return IMMessageImpl.outgoing(sessionId, sessionType, content, attachment);
    }
}
