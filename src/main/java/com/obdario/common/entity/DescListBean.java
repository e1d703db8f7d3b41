package com.obdario.common.entity;

public class DescListBean {
    private String title;
    private String subtitle;
    private String img_url;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImg_url() {
        return img_url;
    }
}
