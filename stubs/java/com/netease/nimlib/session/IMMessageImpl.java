// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): IMMessageImpl.
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the SDK's message
 * object, sent or received.
 */
public class IMMessageImpl implements IMMessage {
    private String uuid;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String fromAccount;
    private long time;
    private String content;
    private MsgAttachment attachment;
    private volatile MsgStatusEnum status = MsgStatusEnum.sending;
    private volatile String callbackExtension;
    private CustomMessageConfig config;
    private String pushContent;
    private Map<String, Object> pushPayload;

    protected IMMessageImpl() {
    }

    /** A message about to be sent. */
    public static IMMessageImpl outgoing(String sessionId, SessionTypeEnum type, String content, MsgAttachment attachment) {
        IMMessageImpl m = new IMMessageImpl();
        m.fill(UUID.randomUUID().toString(), sessionId, type, null, System.currentTimeMillis(), content, attachment, MsgStatusEnum.sending);
        return m;
    }

    /** A message the cloud delivered. */
    public static IMMessageImpl incoming(String uuid, String sessionId, SessionTypeEnum type, String from, long time, String content, MsgAttachment attachment) {
        IMMessageImpl m = new IMMessageImpl();
        m.fill(uuid, sessionId, type, from, time, content, attachment, MsgStatusEnum.success);
        return m;
    }

    protected void fill(String uuid, String sessionId, SessionTypeEnum type, String from, long time, String content, MsgAttachment attachment, MsgStatusEnum status) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.sessionType = type;
        this.fromAccount = from;
        this.time = time;
        this.content = content;
        this.attachment = attachment;
        this.status = status;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public String getCallbackExtension() {
        return callbackExtension;
    }

    public void setCallbackExtension(String callbackExtension) {
        this.callbackExtension = callbackExtension;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload;
    }

    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }
}
