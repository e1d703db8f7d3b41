package com.obdario.live.entity;

public class LiveNotifyInfo {
    private String content;
    private String userid;
    private String rid;

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
