package com.obdario.me.model;

public class AdapterSpaceBean {
    private int height;
    private int color;

    public int getHeight() {
        return height;
    }

    public int getColor() {
        return color;
    }
}
