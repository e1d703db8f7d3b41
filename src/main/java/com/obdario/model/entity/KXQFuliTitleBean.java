package com.obdario.model.entity;

public class KXQFuliTitleBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
