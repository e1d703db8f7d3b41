package com.obdario.nearby.entity;

public class NoticeInfoBean {
    private String message;
    private String button;

    public String getMessage() {
        return message;
    }

    public String getButton() {
        return button;
    }
}
