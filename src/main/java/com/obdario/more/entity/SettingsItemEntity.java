package com.obdario.more.entity;

import com.google.gson.annotations.SerializedName;

public class SettingsItemEntity {
    private boolean checked;
    private String title;
    private String desc;
    @SerializedName("switch")
    private boolean switchX;

    public SettingsItemEntity(String title, String desc, boolean switchX, boolean checked) {
        this.title = title;
        this.desc = desc;
        this.switchX = switchX;
        this.checked = checked;
    }

    public SettingsItemEntity() {
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isSwitch() {
        return switchX;
    }
}
