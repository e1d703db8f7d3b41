package com.obdario.dynamic.entity;

public class DynamicImageEntity {
    private int itemType;
    private String local;
    private boolean showDel;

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
}
