package com.obdario.view.model.bean;

public class RemarkBean {
    private String userid;
    private String remark;
    private String title;
    private String contentX;

    public RemarkBean(String userid, String remark) {
        this.userid = userid;
        this.remark = remark;
    }

    public RemarkBean() {
    }

    public String getUserid() {
        return userid;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public String getContentX() {
        return contentX;
    }
}
