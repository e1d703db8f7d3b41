/*
 * Bundles a user's switch settings as strings, most of them holding "1" or "0" per their comments.
 * The class implements Serializable, so instances can go through Java serialization. It does not
 * extend DBEntity, and its only behavior is plain getters and setters.
 */
package com.rensavio.android.data.db.table.entity;

import java.io.Serializable;

/**
 * 设置实体类
 */
public class SettingEntity implements Serializable {
    // 开场白语音提示(1:是 0:否)
    private String accept_sys_accost;
    // 今日幸运(1:是 0:否)
    private String accept_today_luck;
    // 是否 获取打招呼权限 1、允许发起视频聊天对话 0、不允许
    private String allow_auth_accost = "";

    // 获取赠送钻石或红豆声音 1 声音 0 关闭声音
    private String getGoldSound = "1";

    /**
     * Starts as the empty string rather than null, as allow_auth_accost does, so reading either
     * before it is set gives "" and not null; accept_sys_accost, accept_today_luck, dndenable and
     * video_switch start as null.
     */
    private String config_val = "";

    // 是否 开启免打扰
    private String dndenable;

    // 是否 开启视频
    private String video_switch;

    public String getAccept_sys_accost() {
        return accept_sys_accost;
    }

    public void setAccept_sys_accost(String accept_sys_accost) {
        this.accept_sys_accost = accept_sys_accost;
    }

    public String getAccept_today_luck() {
        return accept_today_luck;
    }

    public void setAccept_today_luck(String accept_today_luck) {
        this.accept_today_luck = accept_today_luck;
    }

    public String getAllow_auth_accost() {
        return allow_auth_accost;
    }

    public void setAllow_auth_accost(String allow_auth_accost) {
        this.allow_auth_accost = allow_auth_accost;
    }

    public String getConfig_val() {
        return config_val;
    }

    public void setConfig_val(String config_val) {
        this.config_val = config_val;
    }

    /**
     * The accessor name repeats "get" because the field itself is named getGoldSound; a freshly
     * built object reports "1", sound on.
     */
    public String getGetGoldSound() {
        return getGoldSound;
    }

    public void setGetGoldSound(String getGoldSound) {
        this.getGoldSound = getGoldSound;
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
