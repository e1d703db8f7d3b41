package com.obdario.chat.entity;

public class RedPacket {
    private String msgId;
    private String packetsid;
    private String content;
    private int status;

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getPacketsid() {
        return packetsid;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }
}
