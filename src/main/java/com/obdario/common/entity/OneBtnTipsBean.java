package com.obdario.common.entity;

public class OneBtnTipsBean {
    private String title;
    private String content;
    private String btnContent;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBtnContent() {
        return btnContent;
    }
}
