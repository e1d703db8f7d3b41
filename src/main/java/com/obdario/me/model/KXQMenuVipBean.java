package com.obdario.me.model;

public class KXQMenuVipBean {
    private String icon;
    private String text;
    private String tag;
    private String show;

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public String getTag() {
        return tag;
    }

    public String getShow() {
        return show;
    }
}
