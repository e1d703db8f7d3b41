package com.rensavio.android.data.db.table.entity;

import java.io.Serializable;

/**
 * 设置接口返回：errno、content 与 data（设置项）
 */
public class BaseSettingNetworkEntity implements Serializable {

    public int errno = -1;
    public String content;
    private SettingNetworkEntity data;

    public SettingNetworkEntity getData() {
        return data;
    }

    public void setData(SettingNetworkEntity data) {
        this.data = data;
    }
}
