package com.obdario.nearby.entity;

public class UserHonor {
    private String title;
    private String value;
    private String level;
    private String name;
    private String level_text;
    private String icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getLevel_text() {
        return level_text;
    }

    public String getIcon() {
        return icon;
    }
}
