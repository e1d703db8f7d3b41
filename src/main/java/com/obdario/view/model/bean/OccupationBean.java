package com.obdario.view.model.bean;

import java.util.List;

public class OccupationBean {
    private boolean selected;
    private String tag;
    private String color;
    private String name;
    private List<Object> data;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTag() {
        return tag;
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public List<Object> getData() {
        return data;
    }
}
