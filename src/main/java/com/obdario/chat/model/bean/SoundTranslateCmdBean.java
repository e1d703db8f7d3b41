package com.obdario.chat.model.bean;

public class SoundTranslateCmdBean {
    private String status;
    private String mid;
    private String userid;
    private String msg_content;

    public String getStatus() {
        return status;
    }

    public String getMid() {
        return mid;
    }

    public String getUserid() {
        return userid;
    }

    public String getMsg_content() {
        return msg_content;
    }
}
