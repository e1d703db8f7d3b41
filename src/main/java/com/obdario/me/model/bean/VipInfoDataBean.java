package com.obdario.me.model.bean;

public class VipInfoDataBean {
    private String selected;
    private String title;
    private String price;
    private String subtitle;
    private String id;

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getId() {
        return id;
    }
}
