package com.obdario.common.entity;

public class ButtonBean {
    private String product_id;
    private String text;

    public String getProduct_id() {
        return product_id;
    }

    public String getText() {
        return text;
    }
}
