package com.obdario.common.view.tips.entity;

/**
 * 底部弹框的一个选项：menuId 由调用方用来区分点击项
 */
public class TipsEntity {
    private int menuId;
    private String title;
    private int iconRes;
    private int status;
    private int textColor;

    public TipsEntity(int menuId, String title, int iconRes, int status) {
        this.menuId = menuId;
        this.title = title;
        this.iconRes = iconRes;
        this.status = status;
    }

    public TipsEntity(int menuId, String title, int iconRes, int status, int textColor) {
        this(menuId, title, iconRes, status);
        this.textColor = textColor;
    }

    public int getMenuId() {
        return menuId;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getStatus() {
        return status;
    }

    public int getTextColor() {
        return textColor;
    }
}
