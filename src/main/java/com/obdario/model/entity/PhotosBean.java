package com.obdario.model.entity;

public class PhotosBean {
    private int position;
    private int type;

    public PhotosBean(int position, int type) {
        this.position = position;
        this.type = type;
    }

    public PhotosBean() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }
}
