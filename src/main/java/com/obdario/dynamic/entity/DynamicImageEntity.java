package com.obdario.dynamic.entity;

public class DynamicImageEntity {
    private int itemType;
    private String local;
    private boolean showDel;
    private Object width;
    private Object height;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public boolean isShowDel() {
        return showDel;
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
    }

    public Object getWidth() {
        return width;
    }

    public void setWidth(Object width) {
        this.width = width;
    }

    public Object getHeight() {
        return height;
    }

    public void setHeight(Object height) {
        this.height = height;
    }

    public boolean getShowDel() {
        return showDel;
    }
}
