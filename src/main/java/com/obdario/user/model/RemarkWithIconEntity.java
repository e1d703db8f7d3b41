package com.obdario.user.model;

import java.io.Serializable;

/**
 * 备注前标识
 */
public class RemarkWithIconEntity implements Serializable {

    private String icon; // 标识图标
    private String text; // 标识文字

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
