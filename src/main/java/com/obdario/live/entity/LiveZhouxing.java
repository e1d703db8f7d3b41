package com.obdario.live.entity;

public class LiveZhouxing {
    private String image;
    private String type;

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }
}
