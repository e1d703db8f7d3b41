package com.obdario.dynamic.entity;

public class Pic_Size {
    private String width;
    private String height;

    public Pic_Size(String width, String height) {
        this.width = width;
        this.height = height;
    }

    public Pic_Size() {
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
