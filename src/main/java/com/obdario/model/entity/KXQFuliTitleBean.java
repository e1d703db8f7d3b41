package com.obdario.model.entity;

public class KXQFuliTitleBean {
    private String title;

    public KXQFuliTitleBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
