package com.obdario.chat.entity;

public class QinmiduViewConfig {
    private int index;
    private String max;
    private String animation_type;
    private String icon;
    private String min;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getMax() {
        return max;
    }

    public String getAnimation_type() {
        return animation_type;
    }

    public String getIcon() {
        return icon;
    }

    public String getMin() {
        return min;
    }
}
