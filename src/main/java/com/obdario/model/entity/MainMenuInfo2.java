package com.obdario.model.entity;

public class MainMenuInfo2 {
    private String name;
    private String title;
    private String flag;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getFlag() {
        return flag;
    }
}
