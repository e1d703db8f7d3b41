/*
 * Holds the state of one audio or video call: both party ids, the room and channel ids, tokens,
 * call type, status code and the linked message. Fields are set through plain getters and setters,
 * and reset clears them between calls.
 */
package com.rensavio.im.data.avc;

import com.rensavio.im.data.msg.ObdaRioSipMessage;

import java.io.Serializable;

/**
 * Per-call state. Changing serialVersionUID makes earlier serialized instances fail to
 * deserialize. Serializing throws NotSerializableException if avChatExtData or obdaRioSipMessage
 * holds an object that is not Serializable.
 */
public class ObdarioAVCData implements Serializable {
    private static final long serialVersionUID = -8054528032768678244L;
    // 自己的Id
    private String fromId;
    // 对方的Id
    private String toId;
    private String channelId;
    /**
     * CALL_OUT and CALL_IN are static, so they are not part of the serialized state.
     */
    public static final String CALL_OUT = "0";
    public static final String CALL_IN = "1";
    // 房间Id
    private String roomId;
    private String roomToken;
    private String toRoomToken;
    // 通话状态
    private String talkStatus;
    // 通话时长
    private String talkTime;
    //音视频类型
    private CallTypeEnum callTypeEnum;
    private AVChatExtData avChatExtData;
    /**
     * This int defaults to 0, and reset leaves it alone.
     */
    private int uid;
    private ObdaRioSipMessage obdaRioSipMessage;
    private String msgRoomId;

    /**
     * On a new instance this is 0, which equals CallState.CALL_START. After reset it becomes
     * CallState.INVALID (-1), so the value seen before a call depends on whether reset has run.
     */
    private int code;


    public AVChatExtData getAvChatExtData() {
        return avChatExtData;
    }

    public void setAvChatExtData(AVChatExtData avChatExtData) {
        this.avChatExtData = avChatExtData;
    }

    public ObdaRioSipMessage getObdaRioSipMessage() {
        return obdaRioSipMessage;
    }

    public void setObdaRioSipMessage(ObdaRioSipMessage obdaRioSipMessage) {
        this.obdaRioSipMessage = obdaRioSipMessage;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Sets the ids and tokens to "" rather than null, so after reset they read as empty strings
     * while a fresh instance returns null; checks must handle both. channelId, talkStatus,
     * talkTime, callTypeEnum and uid are not touched, so they keep the previous call's values
     * until set again.
     */
    public void reset() {
        fromId = "";
        toId = "";
        roomId = "";
        roomToken = "";
        toRoomToken = "";
        msgRoomId = "";
        code = CallState.INVALID;
        obdaRioSipMessage = null;
        avChatExtData = null;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    public String getToRoomToken() {
        return toRoomToken;
    }

    public void setToRoomToken(String toRoomToken) {
        this.toRoomToken = toRoomToken;
    }

    public String getTalkStatus() {
        return talkStatus;
    }

    public void setTalkStatus(String talkStatus) {
        this.talkStatus = talkStatus;
    }

    public String getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(String talkTime) {
        this.talkTime = talkTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public CallTypeEnum getCallTypeEnum() {
        return callTypeEnum;
    }

    public void setCallTypeEnum(CallTypeEnum callTypeEnum) {
        this.callTypeEnum = callTypeEnum;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getMsgRoomId() {
        return msgRoomId;
    }

    public void setMsgRoomId(String msgRoomId) {
        this.msgRoomId = msgRoomId;
    }
}
