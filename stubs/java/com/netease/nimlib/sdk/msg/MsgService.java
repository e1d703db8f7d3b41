// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): MsgService.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): sending messages.
 */
public interface MsgService {
    InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend);

    void registerCustomAttachmentParser(MsgAttachmentParser customParser);
}
