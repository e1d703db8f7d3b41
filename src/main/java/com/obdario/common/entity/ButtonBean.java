package com.obdario.common.entity;

public class ButtonBean {
    private String text;
    private String product_id;
    private String tag;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getTag() {
        return tag;
    }
}
