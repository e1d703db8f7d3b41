package com.obdario.chat.model.bean;

public class SearchMsgTitleBean {
    private String avatar;
    private String msgTitle;

    public SearchMsgTitleBean(String msgTitle, String avatar) {
        this.msgTitle = msgTitle;
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMsgTitle() {
        return msgTitle;
    }
}
