package com.obdario.chat.entity;

public class CallProductDataBean {
    private String icon;
    private String num;
    private String price_text;

    public String getIcon() {
        return icon;
    }

    public String getNum() {
        return num;
    }

    public String getPrice_text() {
        return price_text;
    }
}
