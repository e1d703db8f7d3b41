package com.obdario.ad.entity;

public class ActivityBean {
    private String act_img;
    private String act_url;

    public String getAct_img() {
        return act_img;
    }

    public String getAct_url() {
        return act_url;
    }
}
