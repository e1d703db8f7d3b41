package com.obdario.nearby.model;

public class MarriageConditionListData {
    private String name;
    private String value;
    private String title;
    private String key;

    public MarriageConditionListData(String key, String title, String name, String value) {
        this.key = key;
        this.title = title;
        this.name = name;
        this.value = value;
    }

    public MarriageConditionListData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }
}
