package com.obdario.chat.model.bean;

public class ChatSettingBean {
    private int top;
    private String userid;

    public void setTop(int top) {
        this.top = top;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getTop() {
        return top;
    }

    public String getUserid() {
        return userid;
    }
}
