package com.obdario.me.model.bean;

public class RecordItemBean {
    private int resId;
    private String text;

    public int getResId() {
        return resId;
    }

    public String getText() {
        return text;
    }
}
