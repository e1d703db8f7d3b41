/*
 * Value object for one blank spacer row: a height, optional left and right margins, and a
 * background color resource. CommonSpaceBinder reads these fields to size and color its view.
 */
package com.rensavio.obdario.commonlibrary.bean;

import com.rensavio.obdario.commonlibrary.R;

import java.io.Serializable;

public class SpaceBean implements Serializable {
    private int height;
    private int marginLeft;
    private int marginRight;
    /**
     * Holds a color resource id, not a color value. It defaults to common_c_f5f5f5 unless the
     * two-argument constructor or setBgColor replaces it. A negative value makes the binder leave
     * the background untouched.
     */
    private int bgColor = R.color.common_c_f5f5f5;

    public SpaceBean(int height) {
        this.height = height;
    }

    public SpaceBean(int height, int bgColor) {
        this.height = height;
        this.bgColor = bgColor;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    /**
     * The margin setters return this so calls chain, e.g. new
     * SpaceBean(20).setMarginLeft(16).setMarginRight(16). The other setters return void.
     */
    public SpaceBean setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        return this;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public SpaceBean setMarginRight(int marginRight) {
        this.marginRight = marginRight;
        return this;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
