package com.obdario.chat.model.bean;

public class MsgUserData {
    private String msgId;
    private String userId;

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
