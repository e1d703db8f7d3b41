// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): MsgAttachmentParser.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): reads a custom
 * attachment from the text its toJson wrote.
 */
public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
