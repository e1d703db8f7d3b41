/*
 * Serializable holder for a medal's description and two picture values, a gray and a color
 * variant, with a getter and setter per field and no other logic.
 */
package com.obdario.find.entity;

import java.io.Serializable;

public class MedalAnimEntity implements Serializable {
    private String desc;
    private String pic_gray;
    private String pic_color;

    public String getPic_gray() {
        return pic_gray;
    }

    public void setPic_gray(String pic_gray) {
        this.pic_gray = pic_gray;
    }

    public String getPic_color() {
        return pic_color;
    }

    public void setPic_color(String pic_color) {
        this.pic_color = pic_color;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
