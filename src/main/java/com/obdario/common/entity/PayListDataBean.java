package com.obdario.common.entity;

public class PayListDataBean {
    private String immediate_reduction;
    private String icon;
    private String name;
    private String corner_mark;
    private String type;
    private String web_url;

    public String getImmediate_reduction() {
        return immediate_reduction;
    }

    public void setImmediate_reduction(String immediate_reduction) {
        this.immediate_reduction = immediate_reduction;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getCorner_mark() {
        return corner_mark;
    }

    public String getType() {
        return type;
    }

    public String getWeb_url() {
        return web_url;
    }
}
