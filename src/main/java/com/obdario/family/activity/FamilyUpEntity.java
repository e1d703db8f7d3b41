package com.obdario.family.activity;

import java.io.Serializable;

/**
 * 家族升级通知（推送 type 为家族升级时由 Gson 解析，随 ACTION_FAMILY_UP 广播传给升级动画）
 */
public class FamilyUpEntity implements Serializable {

    /** 标题，如"家族升级啦" */
    private String title;
    /** 说明文字 */
    private String text;
    /** "了解家族等级"跳转的链接 */
    private String linkurl;
    /** 新等级图标 */
    private String level_icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public void setLevel_icon(String level_icon) {
        this.level_icon = level_icon;
    }
}
