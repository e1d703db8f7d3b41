/*
 * Serializable entry for one noble level: title, level, images, privilege count and a promotion
 * marker, plus a NobleBuyInfo with its purchase details. The string fields start as "". The nested
 * info stays null until set or parsed, so callers must check it before reading prices or rights.
 */
package com.obdario.more.entity;

import java.io.Serializable;

/**
 * 尊贵专属等级实体类
 *
 */

public class NobleLevel implements Serializable {

    private String title = "";
    /**
     * A string, so ordering levels needs parsing by the caller.
     */
    private String level = "";
    private String icon = "";
    private String icon_dynamic = "";
    private String img_entrance = "";
    private String privilege_num = "";
    /**
     * Kept as text; this class does not interpret it.
     */
    private String is_promotion = "";

    public String getIcon_dynamic() {
        return icon_dynamic;
    }

    public void setIcon_dynamic(String icon_dynamic) {
        this.icon_dynamic = icon_dynamic;
    }

    public String getImg_entrance() {
        return img_entrance;
    }

    public void setImg_entrance(String img_entrance) {
        this.img_entrance = img_entrance;
    }

    public String getIs_promotion() {
        return is_promotion;
    }

    public void setIs_promotion(String is_promotion) {
        this.is_promotion = is_promotion;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
    /**
     * Declared among the methods but still an ordinary field; it has no default, so it is null
     * until assigned.
     */
    private NobleBuyInfo info;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPrivilege_num() {
        return privilege_num;
    }

    public void setPrivilege_num(String privilege_num) {
        this.privilege_num = privilege_num;
    }

    public NobleBuyInfo getInfo() {
        return info;
    }

    public void setInfo(NobleBuyInfo info) {
        this.info = info;
    }
}
