package com.obdario.me.model;

public class AdapterSpaceBean {
    private int height;
    private int color;

    public AdapterSpaceBean(int color, int height) {
        this.color = color;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getColor() {
        return color;
    }
}
