package com.rensavio.im.data.avc;

import java.io.Serializable;

/**
 * 音视频呼叫的服务端回调数据（消息回调扩展里的 data）
 * state 为 ext_code（0 正常，其他见 CallState），token/toToken 为双方进频道的令牌，
 * roomId 为 call_id（频道），msgRoomId 为 room_id，timeOut 为 time_expired_ms。
 */
public class AVChatExtData implements Serializable {

    private static final long serialVersionUID = 1L;

    private int state;
    private String token;
    private String toToken;
    private String roomId;
    private String msgRoomId;
    private long timeOut;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToToken() {
        return toToken;
    }

    public void setToToken(String toToken) {
        this.toToken = toToken;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getMsgRoomId() {
        return msgRoomId;
    }

    public void setMsgRoomId(String msgRoomId) {
        this.msgRoomId = msgRoomId;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }
}
