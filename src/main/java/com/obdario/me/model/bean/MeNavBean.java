package com.obdario.me.model.bean;

public class MeNavBean {
    private int newPoint;
    private String type;
    private String text;
    private String icon;
    private String tag;

    public int getNewPoint() {
        return newPoint;
    }

    public void setNewPoint(int newPoint) {
        this.newPoint = newPoint;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public String getTag() {
        return tag;
    }
}
