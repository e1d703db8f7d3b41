package com.obdario.user.model;

import java.io.Serializable;

/**
 * 认证详情弹窗内容
 */
public class KXQUserAuthDetailsBean implements Serializable {

    private String title; // 标题
    private String dateline; // 认证时间
    private String desc; // 认证说明

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
