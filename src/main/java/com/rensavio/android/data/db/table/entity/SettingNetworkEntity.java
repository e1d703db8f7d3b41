/*
 * Carries four of the switch fields that SettingEntity also holds, with the same names and the
 * same "" starting value for allow_auth_accost, as a Serializable object outside DBEntity. Values
 * are stored as the given strings with no check against the documented "1"/"0" codes.
 */
package com.rensavio.android.data.db.table.entity;

import java.io.Serializable;

/**
 * 设置配置类
 */
public class SettingNetworkEntity implements Serializable {
    // 今日幸运(1:是 0:否)
    private String accept_today_luck;
    // 是否 获取打招呼权限 1、允许发起视频聊天对话 0、不允许
    private String allow_auth_accost = "";
    // 是否 开启免打扰
    private String dndenable;
    // 是否 开启视频
    private String video_switch;

    public String getAccept_today_luck() {
        return accept_today_luck;
    }

    public void setAccept_today_luck(String accept_today_luck) {
        this.accept_today_luck = accept_today_luck;
    }

    /**
     * Returns "" rather than null until a value is set.
     */
    public String getAllow_auth_accost() {
        return allow_auth_accost;
    }

    public void setAllow_auth_accost(String allow_auth_accost) {
        this.allow_auth_accost = allow_auth_accost;
    }

    public String getDndenable() {
        return dndenable;
    }

    public void setDndenable(String dndenable) {
        this.dndenable = dndenable;
    }

    public String getVideo_switch() {
        return video_switch;
    }

    public void setVideo_switch(String video_switch) {
        this.video_switch = video_switch;
    }
}
