// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): MsgAttachment.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the attachment of a
 * message; a custom one is written with toJson and read back by the registered
 * MsgAttachmentParser.
 */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
