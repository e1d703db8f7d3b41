package com.obdario.chat.entity;

public class CallProductDataBean {
    private String icon;
    private String num;
    private String price_text;
    private String product_id;
    private String price;

    public String getIcon() {
        return icon;
    }

    public String getNum() {
        return num;
    }

    public String getPrice_text() {
        return price_text;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getPrice() {
        return price;
    }
}
