package com.obdario.common.entity;

public class DescListBean {
    private String title;
    private String subtitle;
    private String img_url;
    private String img;
    private String txt;
    private String reward;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getImg() {
        return img;
    }

    public String getTxt() {
        return txt;
    }

    public String getReward() {
        return reward;
    }
}
