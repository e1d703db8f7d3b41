package com.obdario.login.data.model;

public class ImageConfigModel {
    private String boy;
    private String girl;

    public String getBoy() {
        return boy;
    }

    public String getGirl() {
        return girl;
    }
}
