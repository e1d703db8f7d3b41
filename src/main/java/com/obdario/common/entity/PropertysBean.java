package com.obdario.common.entity;

public class PropertysBean {
    private String watchAngel;

    public String getWatchAngel() {
        return watchAngel;
    }

    public void setWatchAngel(String watchAngel) {
        this.watchAngel = watchAngel;
    }
}
