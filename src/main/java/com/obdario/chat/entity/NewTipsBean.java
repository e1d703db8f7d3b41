package com.obdario.chat.entity;

public class NewTipsBean {
    private java.util.List<Object> button_list;
    private String msg;

    public java.util.List<Object> getButton_list() {
        return button_list;
    }

    public String getMsg() {
        return msg;
    }

    public static class List {
    }
}
