package com.obdario.view.model.bean;

public class RemarkBean {
    private String userid;
    private String remark;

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
}
