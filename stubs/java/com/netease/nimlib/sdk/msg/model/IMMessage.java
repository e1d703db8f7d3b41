// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): IMMessage.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.io.Serializable;
import java.util.Map;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): one message, sent or
 * received.
 */
public interface IMMessage extends Serializable {
    String getContent();

    MsgAttachment getAttachment();

    MsgStatusEnum getStatus();

    /** What the app's server answered when the cloud handed it the message (JSON), or null. */
    String getCallbackExtension();

    void setConfig(CustomMessageConfig config);

    void setPushContent(String pushContent);

    void setPushPayload(Map<String, Object> pushPayload);
}
