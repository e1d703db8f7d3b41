package com.obdario.chat.model.bean;

public class SearchMsgTitleBean {
    private String avatar;
    private String msgTitle;

    public String getAvatar() {
        return avatar;
    }

    public String getMsgTitle() {
        return msgTitle;
    }
}
