/*
 * Holds display state for a tab: a background drawable for a count badge, int visibility values
 * for a dot and for the count, and the count as text. It has only plain getters and setters, and
 * every field starts as null or 0.
 */
package com.obdario.view.model.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class TabViewStatusData implements Serializable{
    private Drawable countBg;
    private int dotVisible;
    private int countVisible;
    private String count;

    public Drawable getCountBg() {
        return countBg;
    }

    public void setCountBg(Drawable countBg) {
        this.countBg = countBg;
    }

    public int getDotVisible() {
        return dotVisible;
    }

    public void setDotVisible(int dotVisible) {
        this.dotVisible = dotVisible;
    }

    public int getCountVisible() {
        return countVisible;
    }

    public void setCountVisible(int countVisible) {
        this.countVisible = countVisible;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
