package com.obdario.me.model;

public class KXQMenuVerifyBean {
    private String icon;
    private String tag;
    private String show;

    public String getIcon() {
        return icon;
    }

    public String getTag() {
        return tag;
    }

    public String getShow() {
        return show;
    }
}
