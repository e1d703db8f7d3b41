package com.obdario.more.entity;

public class ExchangeListDataBean {
    private String default_selected;
    private String title;
    private String description;
    private String icon;
    private String id;
    private String title_tips;
    private String confirm_pop;

    public String getDefault_selected() {
        return default_selected;
    }

    public void setDefault_selected(String default_selected) {
        this.default_selected = default_selected;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getTitle_tips() {
        return title_tips;
    }

    public String getConfirm_pop() {
        return confirm_pop;
    }
}
