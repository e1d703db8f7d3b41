package com.obdario.user.model;

import java.io.Serializable;

/**
 * 访客标签：文字、文字颜色、背景色和图标
 */
public class VisitLabel implements Serializable {
    private String text;
    private String text_color;
    private String bg_color;
    private String icon;

    public String getText() {
        return text;
    }

    public String getText_color() {
        return text_color;
    }

    public String getBg_color() {
        return bg_color;
    }

    public String getIcon() {
        return icon;
    }
}
