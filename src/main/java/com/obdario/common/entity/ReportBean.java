package com.obdario.common.entity;

public class ReportBean {
    private int menuId;
    private String name;

    public ReportBean(int menuId, String name) {
        this.menuId = menuId;
        this.name = name;
    }

    public ReportBean() {
    }

    public int getMenuId() {
        return menuId;
    }

    public String getName() {
        return name;
    }
}
